/*
 * Orders contacts by sortLetters, putting '#' and null letters after every other group, then by
 * the pinyin spelling of the name within a group.
 */
package com.galvovo.mcc.ucenter.invite;

import com.galvovo.mcc.ucenter.bean.GroupMemberBean;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后；同字母按姓名拼音首字母
 */
public class PinyinComparator implements Comparator<GroupMemberBean> {

    @Override
    public int compare(GroupMemberBean o1, GroupMemberBean o2) {
        // Null letters are treated as '#', so such contacts sort with the '#' group; for example,
        // null against "A" returns 1.
        String s1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String s2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (!s1.equals(s2)) {
            if ("#".equals(s1)) {
                return 1;
            }
            if ("#".equals(s2)) {
                return -1;
            }
            return s1.compareTo(s2);
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Compares the full spelled strings lexicographically; null names spell as empty and sort
        // first.
        return parser.getSpelling(o1.getName()).compareTo(parser.getSpelling(o2.getName()));
    }
}
