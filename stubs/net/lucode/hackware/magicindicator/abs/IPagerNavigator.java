/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): what a navigator
 * hears from the pager it follows.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
