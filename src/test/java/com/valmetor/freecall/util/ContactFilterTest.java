package com.valmetor.freecall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.valmetor.freecall.bean.LinkModel;

/** 拨号页联想的规则：九宫格数字按名字拼音匹配，号码去掉空格、横线和 +86 后匹配 */
@RunWith(RobolectricTestRunner.class)
public class ContactFilterTest {

	private static LinkModel link(String name, String... phones) {
		LinkModel model = new LinkModel();
		model.setName(name);
		model.setPhone(new ArrayList<String>(Arrays.asList(phones)));
		return model;
	}

	@Test
	public void t9DigitsMatchTheStartOfTheNamePinyin() {
		LinkModel zhang = link("张三", "13800000000");
		assertTrue(ContactFilter.matchesContact(zhang, "9426"));
		assertFalse(ContactFilter.matchesContact(zhang, "7264"));
		assertTrue(ContactFilter.matchesContact(zhang, "san"));
	}

	@Test
	public void numberMatchIgnoresSpacesDashesAndCountryCode() {
		List<LinkModel> links = new ArrayList<LinkModel>();
		links.add(link("李四", "+86 138-1234-5678"));
		links.add(link("王五", "13900000000"));
		List<LinkModel> found = ContactFilter.filterByPhone("1381234", links);
		assertEquals(1, found.size());
		assertEquals("李四", found.get(0).getName());
		assertEquals("13812345678", found.get(0).getRemark());
	}
}
