/*
 * Wires ViewPager2 pages and a MagicIndicator tab strip together through extension functions, and
 * sets item animation on BaseQuickAdapter lists. init builds a FragmentStateAdapter over a
 * fragment list the caller keeps, and bindViewPager2 gives the indicator one title per entry in
 * titles. After binding, page changes flow from the pager into a callback that moves the indicator
 * and calls action, while title taps flow back into the pager. Titles should match the pages one
 * to one, since each title index is written straight into currentItem.
 */
package com.tormetec.lawyerdove.utils

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormetec.lawyerdove.R
import com.tormetec.lawyerdove.helper.ActivityStackManager
import com.tormetec.lawyerdove.ui.view.ScaleTransitionPagerTitleView

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

fun ViewPager2.init(
    activity: FragmentActivity,
    fragments: ArrayList<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    // Passing false lets pages change only through code, such as title taps in bindViewPager2.
    this.isUserInputEnabled = isUserInputEnabled
    // Count and fragment are read from the list on each call, so the list must still hold every
    // position the pager asks for; createFragment hands back the stored instance rather than
    // building a new one.
    this.adapter = object : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }
    return this
}
fun ViewPager2.init(
    fragment: Fragment,
    fragments: ArrayList<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    this.isUserInputEnabled = isUserInputEnabled
    // Hosting on a fragment rather than an activity ties the pages to that fragment's child
    // fragment manager and lifecycle.
    this.adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }
    return this
}

/* mode为0时关闭动画，否则使用第mode-1个默认动画类型 */
fun BaseQuickAdapter<*, *>.setAdapterAnimation(mode: Int) {
    // Valid modes run from 0 to the number of AnimationType values: mode 1 picks values()[0], mode
    // 2 picks values()[1], and any value outside that range throws when indexed.
    if (mode == 0) {
        animationEnable = false
    } else {
        animationEnable = true
        setAnimationWithDefault(
            BaseQuickAdapter.AnimationType.values()[mode - 1])
    }
}


fun MagicIndicator.bindViewPager2(
    viewPager: ViewPager2,
    titles: ArrayList<String> = arrayListOf(),
    mode: Int = 1,
    currentItem: Int = 0,
    action: (Int) -> Unit = {}
) {
    // Only mode 3 turns on adjustMode; modes 1 and 2 and any other value keep the navigator's
    // default layout.
    val commonNavigator = CommonNavigator(ActivityStackManager.getInstance().application)
    when (mode) {
        3 -> {
            commonNavigator.adjustMode = true
        }
    }
    commonNavigator.apply {
        adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            /*游标控制*/
            override fun getIndicator(context: Context): IPagerIndicator {
                // Line height of 3dp and corner radius of 6dp are converted to pixels against the
                // application context; WRAP_CONTENT sizes the line to the title's content, and the
                // two interpolators move its leading and trailing ends at different speeds during
                // a swipe.
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.lineHeight = UIUtil.dip2px(ActivityStackManager.getInstance().application,3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(ActivityStackManager.getInstance().application,6.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(indicator.resources.getColor(R.color.color_5B83F7))
                return indicator
            }

            /*标题View*/
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Every mode gets 16sp text; bold is faked for all modes but 3, and modes 1 to 3
                // set the same normal and selected colors, so any other mode keeps the view's
                // default colors.
                val view = ScaleTransitionPagerTitleView(ActivityStackManager.getInstance().application)
                    .apply {
                        text = titles[index]
                        textSize = 16f
                        if (mode != 3) {
                            paint.isFakeBoldText = true
                        }
                        when (mode) {
                            1 -> {
                                normalColor = resources.getColor(R.color.color_818181)
                                selectedColor = resources.getColor(R.color.color_1D1E1F)
                            }
                            3 -> {
                                normalColor = resources.getColor(R.color.color_818181)
                                selectedColor = resources.getColor(R.color.color_1D1E1F)
                            }
                            2 -> {
                                normalColor = resources.getColor(R.color.color_818181)
                                selectedColor = resources.getColor(R.color.color_1D1E1F)
                            }
                        }
                        // A tap on another title moves the pager, whose onPageSelected below calls
                        // action; a tap on the shown title calls it here.
                        setOnClickListener {
                            val shown = viewPager.currentItem == index
                            viewPager.currentItem = index
                            if (shown) action(index)
                        }
                    }
                return view
            }

        }
    }
    navigator = commonNavigator
    // The indicator is told about the start page directly so it highlights currentItem before any
    // page event reaches the callback below.
    viewPager.currentItem = currentItem
    navigator.onPageSelected(currentItem)
    // Forwards all three pager events to the indicator so its line follows the swipe; only a
    // selection also calls action.
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            this@bindViewPager2.onPageSelected(position)
            action(position)
        }

        override fun onPageScrolled(position: Int,
                                    positionOffset: Float, positionOffsetPixels: Int    ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            this@bindViewPager2.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            this@bindViewPager2.onPageScrollStateChanged(state)
        }

    })
}
