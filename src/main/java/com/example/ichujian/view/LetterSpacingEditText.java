/*
 * Shows up to six typed digits as a spaced-out code, with underscores filling empty slots. setText
 * keeps the plain text, and applySpacing renders it with a no-break space between each pair of
 * characters, each space narrowed by a ScaleXSpan. onKeyDown handles delete and digit keys itself:
 * it reads the digits back through getTextString, changes them, pads them to six with underscores
 * and calls setText again.
 */
package com.example.ichujian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.net.app.R;

public class LetterSpacingEditText extends EditText {

	/**
	 * Feeds the ScaleXSpan factor (spacing+1)/10. The default 0 gives 0.1, a gap a tenth as wide
	 * as a normal no-break space, and 9 gives full width.
	 */
	private float spacing = DefaultValues.defaultSpacing;
	/**
	 * Unspaced text last given to setText; applySpacing rebuilds the display from it and does
	 * nothing while it is null.
	 */
	private CharSequence text = "______";
	private int type = 1;
	
	public LetterSpacingEditText(Context context) {
		super(context);
	}
	
	public LetterSpacingEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}
	
	public LetterSpacingEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}
	
	public float getSpacing() { return spacing; }
	
	/**
	 * The length limit of 11 is six characters plus five separating no-break spaces, the full
	 * rendered form. The cursor is hidden because keys rebuild the whole text rather than insert
	 * at a cursor.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LetterSpacingEditText);
        text = attributes.getString(R.styleable.LetterSpacingEditText_text);
        type = attributes.getInt(R.styleable.LetterSpacingEditText_type, 1);
        setSpacing(attributes.getFloat(R.styleable.LetterSpacingEditText_textSpacing, DefaultValues.defaultSpacing));
        attributes.recycle();
        
        setCursorVisible(false);
        
        if (type == 1) {
			setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
		} else {
			setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
		}
	}
	
	public void setSpacing(float spacing) {
		this.spacing = spacing;
		applySpacing();
	}	
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		this.text = text;
		applySpacing();
	}
	
	// Puts a no-break space between characters and scales it horizontally by the spacing.
	private void applySpacing() {

		if(this == null)
			return;		
		if(text == null)
			return;
	    
	    // Example: "12_" becomes 1, space, 2, space, _. That is five characters, with the spaces
	    // at indexes 1 and 3, which the loop below spans.
	    StringBuilder builder = new StringBuilder();
	    for(int i = 0; i < text.length(); i++) {
	        builder.append(text.charAt(i));
	        if(i+1 < text.length()) {
	            builder.append("\u00A0");
	        }
	    }
	    SpannableString finalText = new SpannableString(builder.toString());
	    if(builder.toString().length() > 1) {
	        for(int i = 1; i < builder.toString().length(); i+=2) {
	            finalText.setSpan(new ScaleXSpan((this.spacing+1)/10), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	    }
	    super.setText(finalText, BufferType.SPANNABLE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Delete drops the last digit and pads back to six slots, so "123" becomes "12____". With
		// no digits left, the key falls through to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
			String textStr = getTextString();
			if (textStr.length() >0) {
				String string = textStr.substring(0, textStr.length() - 1);
				StringBuilder builder = new StringBuilder();
				switch (type) {
				case 1:
					for (int i = 0; i < 6 - string.length(); i++) {
						builder.append("_");
					}
					string += builder.toString();
					break;
				case 2:
					for (int i = 0; i < 6 - string.length(); i++) {
						builder.append("_");
					}
					string += builder.toString();
					break;

				default:
					break;
				}
				setText(string);
				return true;
			}
		} else if (keyCode >6 && keyCode < 17) {
			// Digit keys 0-9
			switch (type) {
			case 1:
				// Digits beyond the sixth are ignored, but the key is still consumed. Example:
				// "12" plus key 3 gives "123___".
				if (getTextString().length() < 6) {
					String string = getTextString() + event.getNumber();
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < 6 - string.length(); i++) {
						builder.append("_");
					}
					setText(string + builder.toString());
				}
				break;
				
			case 2:
				if (getTextString().length() < 6) {
					String string = getTextString() + event.getNumber();
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < 6 - string.length(); i++) {
						builder.append("_");
					}
					setText(string + builder.toString());
				}
				break;
				
			default:
				break;
			}
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Strips the no-break spaces and placeholder underscores, leaving only the entered characters,
	 * which the key handling counts as filled slots.
	 */
	public String getTextString() {
		return getText().toString().trim().replace("\u00A0", "").replace("_", "");
	}
	
	public class DefaultValues {
		public final static float defaultSpacing = 0.0f;
	}
}
