/*
 * Builds a searchable list of canonical region/city time zones with Simplified Chinese labels and
 * returns the chosen zone to the caller. allZones is computed once from the JDK zone IDs and
 * sorted by English city name. showZones adds letter headers to that list and records where each
 * header sits in letterPositions. It also builds a side index whose touches scroll to those
 * positions. filterZones shows only matching rows, with no headers, and hides the index; the
 * search watcher switches between the two, and a row click packs that row into a Bundle.
 */
package com.weldevik.langjing.activity

import android.graphics.Color
import android.icu.text.TimeZoneNames
import android.icu.util.TimeZone
import android.icu.util.ULocale
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvivan.common.base.BaseActivity
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentUtil
import com.weldevik.langjing.databinding.ActivityTimeZoneBinding
import com.weldevik.langjing.databinding.ItemTimeZoneBinding

class TimeZoneActivity : BaseActivity<ActivityTimeZoneBinding>() {

    /**
     * Lazy, so the ICU name data for this locale is loaded only when allZones is first built.
     */
    private val zhTimeZoneNames: TimeZoneNames by lazy {
        TimeZoneNames.getInstance(ULocale.SIMPLIFIED_CHINESE)
    }

    /**
     * For an ID such as "America/New_York", regionEn is "America" and simpleEn is "New York". IDs
     * without a slash, "Etc/" IDs and aliases whose canonical ID differs are dropped. Sorting by
     * the English city makes the headers group by English initials.
     */
    private val allZones: List<ZoneRowItem> by lazy {
        java.util.TimeZone.getAvailableIDs()
            .filter { it.contains("/") && !it.startsWith("Etc/") }
            .filter { TimeZone.getCanonicalID(it) == it }
            .map { zoneId ->
                val parts = zoneId.split("/")
                val simpleEn = parts.last().replace('_', ' ')
                val regionEn = parts.first().replace('_', ' ')
                // When ICU has no exemplar location name, the English last segment is shown
                // instead.
                val displayCity = zhTimeZoneNames.getExemplarLocationName(zoneId)?: simpleEn
                val displayRegion = translateRegion(regionEn)
                ZoneRowItem(zoneId, simpleEn, regionEn, displayCity, displayRegion)
            }
            .distinctBy { it.zoneId }
            .sortedBy { it.city }
    }

    /**
     * The click handler only acts when the clicked data is a ZoneRowItem, so clicks on headers do
     * nothing.
     */
    private val listDelegate: TimeZoneDelegate by lazy {
        val delegate = TimeZoneDelegate(mViewBinding.rvTimeZone, ItemTimeZoneBinding::inflate)
        delegate.setOnItemClickListener { data, _ ->
            (data as? ZoneRowItem)?.let { row ->
                returnSelectedZone(row)
            }
        }
        delegate
    }
    /**
     * Header letter mapped to its position in the list built by showZones; it does not match the
     * filtered list, which is why filterZones hides the index.
     */
    private var letterPositions = emptyMap<String, Int>()

    private fun showZones() {
        val items = buildItemsWithHeaders(allZones)
        // For items [Header A, Abidjan, Accra, Header B, ...] this gives A to 0 and B to 3.
        letterPositions = items
            .withIndex()
            .filter { it.value is HeaderItem }
            .associate { (index, item) -> (item as HeaderItem).letter to index }

        listDelegate.setData(items)
        // associate keeps insertion order, so the index letters appear in the same order as the
        // headers.
        buildIndexLetters(letterPositions.keys.toList())
        mViewBinding.llTimeZoneIndex.visibility = View.VISIBLE
    }

    private fun buildIndexLetters(letters: List<String>) {
        val container = mViewBinding.llTimeZoneIndex
        // showZones runs again each time the query becomes empty, so old letters must be removed
        // or they would pile up.
        container.removeAllViews()
        letters.forEach { l ->
            val tv = TextView(this).apply {
                text = l
                textSize = 12f
                setTextColor(Color.parseColor("#000000"))
                gravity = Gravity.CENTER
                // Zero height with weight 1 gives every letter an equal slice of the container
                // height, which the touch maths in scrollToIndexTouch relies on.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                )
            }
            container.addView(tv)
        }
        // Returning true consumes the gesture so later MOVE events keep arriving while dragging.
        container.setOnTouchListener { _, event ->
            scrollToIndexTouch(event)
            true
        }
    }

    /**
     * Region names not listed are returned unchanged in English.
     */
    private fun translateRegion(region: String): String = when (region) {
        "Africa" -> "非洲"
        "America" -> "美洲"
        "Antarctica" -> "南极洲"
        "Arctic" -> "北极"
        "Asia" -> "亚洲"
        "Atlantic" -> "大西洋"
        "Australia" -> "澳大利亚"
        "Europe" -> "欧洲"
        "Indian" -> "印度洋"
        "Pacific" -> "太平洋"
        else -> region
    }
    /**
     * English fields are matched ignoring case, Chinese fields as typed.
     */
    private fun filterZones(query: String) {
        val filtered = allZones.filter { row ->
            row.city.contains(query, ignoreCase = true) ||
            row.region.contains(query, ignoreCase = true) ||
            row.displayCity.contains(query) ||
            row.displayRegion.contains(query)
        }
        listDelegate.setData(filtered)
        mViewBinding.llTimeZoneIndex.visibility = View.GONE
    }

    // 构造带标题的列表
    private fun buildItemsWithHeaders(rows: List<ZoneRowItem>): List<AlarmRingingBase> {
        // Relies on rows already being sorted by city: a header is added only when the initial
        // changes from the previous row.
        val list = mutableListOf<AlarmRingingBase>()
        var currentLetter: String? = null
        rows.forEach { row ->
            val first = row.city.firstOrNull()?.uppercaseChar()
            // Empty names or names whose first character is not A–Z after uppercasing go under
            // "#".
            val letter = if (first != null && first in 'A'..'Z') first.toString() else "#"
            if (letter != currentLetter) {
                currentLetter = letter
                list.add(HeaderItem(letter))
            }
            list.add(row)
        }
        return list
    }

    // 字母索引点击/滑动事件
    private fun scrollToIndexTouch(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            val container = mViewBinding.llTimeZoneIndex
            val count = container.childCount
            if (count == 0 || container.height == 0) return
            // With a container 520 px tall, 26 letters and a touch at y = 130, this is 130 / 520 *
            // 26 = 6.5, truncated to 6, the seventh letter. Drags above or below the container
            // give values outside the range, which coerceIn clamps.
            val index = (event.y / container.height * count).toInt()
            val idx = index.coerceIn(0, count - 1)
            val letter = (container.getChildAt(idx) as TextView).text.toString()
            // Offset 0 puts the header at the top of the list; a letter with no recorded position
            // is ignored.
            letterPositions[letter]?.let { pos ->
                val lm = mViewBinding.rvTimeZone.layoutManager
                (lm as? LinearLayoutManager)?.scrollToPositionWithOffset(pos, 0)
            }
        }
    }

    private fun returnSelectedZone(row: ZoneRowItem) {
        // 返回给调用方
        val data = Bundle().apply {
            putString("zoneId", row.zoneId) // 返回英文ID
            putString("city", row.city) // 英文城市
            putString("region", row.region) // 英文地区
            putString("displayCity", row.displayCity) // 中文展示
            putString("displayRegion", row.displayRegion) // 中文地区
        }
        // The receiver must read the values with these same key strings.
        IntentUtil.success(this, data)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        showZones()
        mViewBinding.etTimeZoneSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Trimming makes a whitespace-only query restore the full list.
                val query = s?.toString()?.trim()
                if (query.isNullOrEmpty()) {
                    showZones()
                } else {
                    filterZones(query)
                }
            }
        })
        mViewBinding.ivTimeZoneClear.setOnClickListener {
            // Clearing the text fires afterTextChanged with an empty query, which rebuilds the
            // full list and index.
            if (!CommonUtil.isFastClick(it, 500)) mViewBinding.etTimeZoneSearch.setText("")
        }
    }

    override fun getStatusBarInsetView(): View? = null

    companion object
}
