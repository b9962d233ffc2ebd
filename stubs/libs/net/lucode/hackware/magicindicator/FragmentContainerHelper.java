// Stand-in for MagicIndicator 1.7 (net.lucode.hackware.magicindicator): only the members this app calls.
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class FragmentContainerHelper {
    /** The item at index; past either end, a copy of the end item moved by whole widths of it. */
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index < positionDataList.size()) return positionDataList.get(index);
        PositionData reference;
        int offset;
        if (index < 0) {
            reference = positionDataList.get(0);
            offset = index;
        } else {
            reference = positionDataList.get(positionDataList.size() - 1);
            offset = index - positionDataList.size() + 1;
        }
        PositionData result = new PositionData();
        int width = reference.mRight - reference.mLeft;
        result.mLeft = reference.mLeft + offset * width;
        result.mRight = reference.mRight + offset * width;
        result.mTop = reference.mTop;
        result.mBottom = reference.mBottom;
        return result;
    }
}
