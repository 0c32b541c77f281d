// Stands in for MagicIndicator's IPagerIndicator (hackware1993), not served.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void setTitles(List<View> titles);
}
