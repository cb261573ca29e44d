/*
 * Orders MailBean entries by their index string, with "@" first, "#" last and the rest in String
 * order.
 */
package com.net.mokeyandroid.control.view;

import com.net.mokeyandroid.control.bean.MailBean;

import java.util.Comparator;

/**
 * Sorts MailBean entries by their pinyin index; "@" comes first, "#" last.
 */
public class PinyinComparator implements Comparator<MailBean> {

    @Override
    public int compare(MailBean o1, MailBean o2) {
    	
    	// A null index on either side counts as equal.
    	if (o1.getIndex() == null || o2.getIndex() == null) {
    		return 0;
    	}
    	
        if (o1.getIndex().equals(o2.getIndex())) {
                return 0;
        }
        // "@" on the left or "#" on the right sorts the left first.
        if(o1.getIndex().equals("@")
        		|| o2.getIndex().equals("#")){
                return -1;
        }else if(o1.getIndex().equals("#")
        		|| o2.getIndex().equals("@")){
                return 1;
        }else{
                // Otherwise plain String.compareTo, e.g. "A" before "B".
                return o1.getIndex().compareTo(o2.getIndex());
        }
    }

}
