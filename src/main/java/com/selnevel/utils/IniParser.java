/*
 * Reads an INI-style stream line by line into one Properties set per section, and puts pairs that
 * appear before any section header into a default set; getProperty then looks values up by section
 * name, with null meaning that default set. The constructor parses the whole stream and closes the
 * reader, so the object is fully loaded once built. Lines with neither brackets nor '=' are
 * ignored.
 */
package com.selnevel.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

final class IniParser
{
	private HashMap<String, Properties>	sections		   = new HashMap<String, Properties>();
	private transient String			currentSection;
	private transient Properties		currentProperties;
	private transient Properties		defaultProperties = new Properties();

	public IniParser(StaticConfig config, InputStream stream) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		parse(reader);
		reader.close();
	}

	private void parse(BufferedReader reader) throws IOException
	{
		String s;
		while ((s = reader.readLine()) != null)
		{
			s = s.trim();
			// Lines are trimmed first, so an indented "[x]" still opens a section; pairs after it
			// go there.
			if (s.matches("\\[.*\\]"))
			{
				// Strips the brackets, so "[net]" becomes section "net"; a repeated header
				// replaces the earlier section's Properties in the map.
				currentSection = s.replaceFirst("\\[(.*)\\]", "$1");
				currentProperties = new Properties();
				sections.put(currentSection, currentProperties);
			} 
			else if (s.matches(".*=.*"))
			{
				if (currentProperties == null)
				{
					currentProperties = defaultProperties;
				}
				if (currentProperties != null)
				{
					// Splits at the first '=' only, so "a=b=c" gives key "a" and value "b=c";
					// spaces around the '=' stay in the key and value.
					int i = s.indexOf('=');
					String name = s.substring(0, i);
					String value = s.substring(i + 1);
					currentProperties.setProperty(name, value);
				}
			}
		}
	}

	public final String getProperty(String section, String key)
	{
		// 读取指定分节的属性；section 为 null 时读取默认（无分节）属性
		Properties p = section == null ? defaultProperties : sections.get(section);
		return p == null ? null : p.getProperty(key);
	}
}
