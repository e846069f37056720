/*
 * Plain JUnit checks of helpers that need no Android runtime: initials from CharacterParser,
 * ordering by PinyinComparator, and the phone and bank-card validators.
 */
package com.galvovo.mcc.ucenter;

import com.galvovo.mcc.ucenter.bank.card.AddBankCardActivity;
import com.galvovo.mcc.ucenter.bean.GroupMemberBean;
import com.galvovo.mcc.ucenter.invite.CharacterParser;
import com.galvovo.mcc.ucenter.invite.InviteChooseFriendsActivity;
import com.galvovo.mcc.ucenter.invite.PinyinComparator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UcenterRulesTest {

    @Test
    public void initials_ofCommonSurnames_andMixedText() {
        CharacterParser parser = CharacterParser.getInstance();
        // Each surname character becomes its lower-case initial, in the same order.
        assertEquals("zwlzlcyhwzxsmzhghgllzlxstxhfdcpz", parser.getSpelling("张王李赵刘陈杨黄吴周徐孙马朱胡郭何高林罗郑梁谢宋唐许韩冯邓曹彭曾"));
        // Latin letters are lower-cased; spaces, digits and the hyphen pass through, and Chinese
        // characters become initials.
        assertEquals("tom zs-13800000000", parser.getSpelling("Tom 张三-13800000000"));
        // A character the parser does not map comes back unchanged rather than as a letter.
        assertEquals("闫", parser.getSpelling("闫"));
    }

    private static GroupMemberBean member(String name, String letter) {
        GroupMemberBean bean = new GroupMemberBean();
        bean.setName(name);
        bean.setSortLetters(letter);
        return bean;
    }

    @Test
    public void sorting_lettersThenNames_hashLast() {
        // The list starts out of order, with "#" first, so the sort has to move it.
        List<GroupMemberBean> list = new ArrayList<>(Arrays.asList(member("闫六", "#"), member("张三", "Z"),
                member("阿强", "A"), member("Amy", "A"), member("李四", "L")));
        Collections.sort(list, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (GroupMemberBean bean : list) names.add(bean.getName());
        // Sorted by sort letter with "#" last; within "A", Amy comes before 阿强 because the names
        // themselves break the tie.
        assertEquals(Arrays.asList("Amy", "阿强", "李四", "张三", "闫六"), names);
    }

    @Test
    public void phoneAndCardChecks() {
        // The +86 prefix, spaces and hyphens are removed, leaving the eleven digits.
        assertEquals("13800000002", InviteChooseFriendsActivity.getNumber("+86 138-0000-0002"));
        assertTrue(InviteChooseFriendsActivity.isUserNumber("13800000002"));
        // A number starting with 0 is rejected.
        assertFalse(InviteChooseFriendsActivity.isUserNumber("01012345678"));
        assertTrue(AddBankCardActivity.isBankCardNo("6222020000000077"));
        // Sixteen digits pass and twelve fail.
        assertFalse(AddBankCardActivity.isBankCardNo("622202000000"));
    }
}
