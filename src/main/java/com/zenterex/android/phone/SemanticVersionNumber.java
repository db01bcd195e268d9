package com.zenterex.android.phone;

import java.util.ArrayList;
import java.util.List;

/**
 * A version such as "4.5.9", compared number by number ("4.10" is newer than "4.9"; a missing
 * number counts as 0). Text after a number's digits ("9-beta") is ignored, and a null or empty
 * version counts as 0.
 */
public class SemanticVersionNumber implements Comparable<SemanticVersionNumber> {

    private final List<Integer> mNumbers = new ArrayList<>();

    public SemanticVersionNumber(String version) {
        if (version == null) {
            return;
        }
        for (String part : version.trim().split("\\.")) {
            int end = 0;
            while (end < part.length() && Character.isDigit(part.charAt(end))) {
                end++;
            }
            mNumbers.add(end == 0 ? 0 : Integer.parseInt(part.substring(0, end)));
        }
    }

    @Override
    public int compareTo(SemanticVersionNumber other) {
        int count = Math.max(mNumbers.size(), other.mNumbers.size());
        for (int i = 0; i < count; i++) {
            int compared = Integer.compare(numberAt(i), other.numberAt(i));
            if (compared != 0) {
                return compared;
            }
        }
        return 0;
    }

    private int numberAt(int index) {
        return index < mNumbers.size() ? mNumbers.get(index) : 0;
    }
}
