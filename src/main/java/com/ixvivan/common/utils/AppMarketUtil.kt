/*
 * Opens an app's detail, review or search page, or a store's home screen, in an Android app store
 * chosen from a fixed table of known stores. Most pages are launched with a view intent bound to
 * that store's package. Each AppMarket entry builds its own links from its name, scheme and web
 * prefix, so one target package gives a different link for each store. When detail or review is
 * asked for with no store named, resolveMarketPriority orders the installed stores as channel
 * store, then manufacturer store, then the rest, and each is tried in turn until one launch
 * succeeds. Xiaomi's store is sent to its web page unless the target is the calling app itself.
 */
package com.ixvivan.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.net.URLEncoder
import java.util.Locale

/**
 * 应用商店工具类
 *
 * 支持唤起各大应用商店的应用详情、评论、搜索及商店首页。
 *
 * ### 单个操作（可指定商店）
 * ```kotlin
 * AppMarketUtil.openMarketForApp(context, "com.example.app", "com.huawei.appmarket")
 * AppMarketUtil.openMarketForApp(context, "com.example.app")  // 不指定，自动选择
 * AppMarketUtil.openMarketForReview(context, "com.example.app", "com.tencent.android.qqdownloader")
 * AppMarketUtil.openMarketForSearch(context, "关键词", "com.huawei.appmarket")
 * AppMarketUtil.openMarketHome(context, "com.xiaomi.market")
 * ```
 *
 * ### 应用详情 —— 智能选择商店
 * 优先 channel 指定的商店包名 → 厂商系统商店 → 其余已安装商店，失败自动降级：
 * ```kotlin
 * AppMarketUtil.openMarketSmart(context, "com.example.app")
 * AppMarketUtil.openMarketSmart(context, "com.example.app", channel = "com.xiaomi.market")
 * ```
 *
 * ### 搜索 / 首页
 * 均需手动指定商店包名：
 * ```kotlin
 * AppMarketUtil.openMarketForSearch(context, "关键词", "com.xiaomi.market")
 * AppMarketUtil.openMarketHome(context, "com.tencent.android.qqdownloader")  // 应用宝
 * ```
 *
 * ### 根据渠道
 * ```kotlin
 * // 渠道为商店包名
 * AppMarketUtil.openMarketForApp(context, "com.example.app", channel = "com.xiaomi.market")
 * ```
 */
object AppMarketUtil {

    /**
     * 应用商店信息
     */
    data class AppMarket(
        val name: String,           // 商店名称
        val packageName: String,    // 商店包名
        val scheme: String,         // 跳转 scheme
        val webUrl: String          // H5 兜底详情页
    ) {
        fun buildDetailUri(targetPackageName: String): String {
            return when (name) {
                "华为应用市场" -> "market://details?id=$targetPackageName"
                "荣耀应用市场" -> "market://details?id=$targetPackageName"
                "百度手机助手" -> "${scheme}details?action=detail&package_name=$targetPackageName"
                "应用宝" -> "${scheme}details?id=$targetPackageName"
                else -> "${scheme}details?id=$targetPackageName"
            }
        }

        /**
         * Appends the package straight onto the prefix, so each webUrl must end where the id
         * belongs. For example, Xiaomi's prefix ends in details?id= and becomes
         * details?id=com.example.app.
         */
        fun buildDetailWebUrl(targetPackageName: String): String {
            return "$webUrl$targetPackageName"
        }

        fun buildReviewUri(targetPackageName: String): String {
            return when (name) {
                "华为应用市场" -> "market://details?id=$targetPackageName"
                "应用宝" -> "${scheme}details?id=$targetPackageName"
                "小米应用商店" -> "${scheme}details?id=$targetPackageName"
                "OPPO软件商店" -> "${scheme}details?id=$targetPackageName&type=review"
                "vivo应用商店" -> "${scheme}details?id=$targetPackageName#review"
                "荣耀应用市场" -> "market://details?id=$targetPackageName"
                "Google Play" -> "${scheme}details?id=$targetPackageName&reviewId=0"
                else -> "${scheme}details?id=$targetPackageName"
            }
        }

        /** 构建搜索跳转 URI（关键词需要预先 URL encode） */
        fun buildSearchUri(encodedKeyword: String): String {
            return when {
                name == "华为应用市场" -> "${scheme}search?q=$encodedKeyword"
                name == "应用宝" -> "${scheme}search?pname=$encodedKeyword"
                else -> "${scheme}search?q=$encodedKeyword"
            }
        }
    }

    /**
     * Order matters because lookups take the first match. Names repeat, with two OPPO and two vivo
     * entries, while package names do not. Data-class equality compares all four fields, which is
     * how resolveMarketPriority spots a store it has already added.
     */
    private val MARKETS = listOf(
        // 华为
        AppMarket("华为应用市场", "com.huawei.appmarket", "appmarket://", "https://appgallery.huawei.com/app/"),
        // 荣耀
        AppMarket("荣耀应用市场", "com.hihonor.appmarket", "appmarket://", "https://app.hihonor.com/app/"),
        // 小米
        AppMarket("小米应用商店", "com.xiaomi.market", "mimarket://", "https://app.mi.com/details?id="),
        // OPPO
        AppMarket("OPPO软件商店", "com.oppo.market", "oppomarket://", "https://store.oppo.com/app/"),
        AppMarket("OPPO软件商店", "com.heytap.market", "market://", "https://store.oppo.com/app/"),
        // vivo
        AppMarket("vivo应用商店", "com.vivo.appstore", "vivomarket://", "https://dev.vivo.com.cn/appstore/"),
        AppMarket("vivo应用商店", "com.bbk.appstore", "vivomarket://", "https://dev.vivo.com.cn/appstore/"),
        // 应用宝
        AppMarket("应用宝", "com.tencent.android.qqdownloader", "market://", "https://sj.qq.com/myapp/detail.htm?apkName="),
        // 360
        AppMarket("360手机助手", "com.qihoo.appstore", "market://", "https://zhushou.360.cn/detail/index/soft_id/"),
        // 百度
        AppMarket("百度手机助手", "com.baidu.appsearch", "bdapp://", "https://shouji.baidu.com/software/"),
        // 魅族
        AppMarket("魅族应用商店", "com.meizu.mstore", "mstore://", "https://app.flyme.cn/apps/"),
        // 豌豆荚
        AppMarket("豌豆荚", "com.wandoujia.phoenix2", "wandoujia://", "https://www.wandoujia.com/apps/"),
        // 三星
        AppMarket("三星应用商店", "com.sec.android.app.samsungapps", "samsungapps://", "https://apps.samsung.com/appquery/"),
        // Google Play
        AppMarket("Google Play", "com.android.vending", "market://", "https://play.google.com/store/apps/details?id=")
    )

    // ==================== 查询方法 ====================

    /**
     * 获取设备上已安装的应用商店列表
     */
    fun getInstalledMarkets(context: Context): List<AppMarket> {
        // The result follows table order, not any user preference, and its first entry is the
        // store openDetailInBrowser picks when no package is given.
        return MARKETS.filter { AppUtils.isAppInstalled(context, it.packageName) }
    }

    /**
     * 获取当前设备品牌对应的应用商店
     */
    fun getManufacturerMarket(): AppMarket? {
        // Substring tests on the lowercased manufacturer, first match wins, so a value containing
        // both huawei and honor maps to Huawei. The returned store is not checked for installation
        // here; callers do that.
        val manufacturer = AppUtils.getManufacturer().lowercase(Locale.getDefault())
        return when {
            manufacturer.contains("huawei") -> findMarket("华为应用市场")
            manufacturer.contains("honor") -> findMarket("荣耀应用市场")
            manufacturer.contains("xiaomi") || manufacturer.contains("redmi") -> findMarket("小米应用商店")
            // The heytap package is tried first because a name lookup for OPPO would return the
            // com.oppo.market entry listed before it. The vivo branch likewise prefers
            // com.vivo.appstore over com.bbk.appstore.
            manufacturer.contains("oppo") -> findMarketByPackage("com.heytap.market") ?: findMarket("OPPO软件商店")
            manufacturer.contains("vivo") -> findMarketByPackage("com.vivo.appstore") ?: findMarketByPackage("com.bbk.appstore")
            manufacturer.contains("meizu") -> findMarket("魅族应用商店")
            manufacturer.contains("samsung") -> findMarket("三星应用商店")
            else -> null
        }
    }

    // ==================== 应用详情页（智能模式） ====================

    /**
     * 智能选择应用商店打开应用详情页
     *
     * 优先级：
     * 1. channel 为已安装商店的包名 → channel 指定的商店
     * 2. 当前设备厂商对应的已安装商店
     * 3. 其余已安装的商店
     * 4. 依次 fallback，全部失败时返回 false
     *
     * @param context 上下文
     * @param targetPackageName 要打开详情的应用包名
     * @param channel 渠道名称（商店包名），可为空
     * @return true=成功打开，false=全部失败
     */
    fun openMarketSmart(context: Context, targetPackageName: String, channel: String = ""): Boolean {
        // Stops at the first store whose launch succeeds; if no listed store is installed, the
        // list is empty and the result is false.
        val markets = resolveMarketPriority(context, channel)
        for (market in markets) {
            if (openDetailForMarket(context, targetPackageName, market)) {
                return true
            }
        }
        return false
    }

    /**
     * 小米应用商店且目标不是本应用时，直接走网页详情页
     */
    private fun openDetailForMarket(context: Context, targetPackageName: String, market: AppMarket): Boolean {
        // For Xiaomi with another app as target, the store intent is skipped and the web page
        // opens in a browser. A false from the browser lets openMarketSmart move on to the next
        // store.
        if (market.packageName == "com.xiaomi.market" && targetPackageName != context.packageName) {
            return openByBrowser(context, market.buildDetailWebUrl(targetPackageName))
        }
        return openByMarket(context, market.buildDetailUri(targetPackageName), market.packageName)
    }

    /**
     * 通过浏览器打开应用在商店中的网页详情页
     *
     * @param marketPackage 应用商店包名，传空字符串则使用第一个已安装的商店
     */
    fun openDetailInBrowser(context: Context, targetPackageName: String, marketPackage: String = ""): Boolean {
        // An empty marketPackage takes the first installed store in table order. A named package
        // is only looked up, not checked for installation, since just a browser is needed. An
        // unknown package, or no installed store, returns false.
        val market = if (marketPackage.isEmpty()) {
            MARKETS.find { AppUtils.isAppInstalled(context, it.packageName) }
        } else {
            MARKETS.find { it.packageName == marketPackage }
        } ?: return false
        return openByBrowser(context, market.buildDetailWebUrl(targetPackageName))
    }

    // ==================== 单个操作（可指定商店） ====================

    /**
     * 打开某商店搜索目标应用
     */
    fun openMarketForSearch(context: Context, keyword: String, marketPackage: String): Boolean {
        // Only the one named store is tried, with no fallback and no installation check;
        // openByMarket's resolve check is what fails if that store is absent.
        val market = MARKETS.find { it.packageName == marketPackage } ?: return false
        // Form encoding turns spaces into + rather than %20, so photo editor becomes photo+editor.
        val encodedKeyword = URLEncoder.encode(keyword, "UTF-8")
        return openByMarket(context, market.buildSearchUri(encodedKeyword), market.packageName)
    }

    /**
     * 在指定商店中打开应用详情
     *
     * @param marketPackage 应用商店包名，传空字符串则按 channel 智能选择
     */
    fun openMarketForApp(context: Context, targetPackageName: String, marketPackage: String = "", channel: String = ""): Boolean {
        // With no store named, the work is handed to openMarketSmart and channel decides the
        // order; otherwise channel is ignored.
        if (marketPackage.isEmpty()) {
            return openMarketSmart(context, targetPackageName, channel)
        }
        val market = MARKETS.find { it.packageName == marketPackage } ?: return false
        // A named store that is unknown or not installed fails at once and no other store is
        // tried.
        if (!AppUtils.isAppInstalled(context, market.packageName)) return false
        return openDetailForMarket(context, targetPackageName, market)
    }

    /**
     * 在指定商店中打开应用评论页
     *
     * @param marketPackage 应用商店包名，传空字符串则尝试智能选择可用商店
     */
    fun openMarketForReview(context: Context, targetPackageName: String, marketPackage: String = "",channel: String = ""): Boolean {
        // This path mirrors openMarketForApp: an unknown or uninstalled store returns false with
        // no fallback.
        if (marketPackage.isNotEmpty()) {
            val market = MARKETS.find { it.packageName == marketPackage } ?: return false
            if (!AppUtils.isAppInstalled(context, market.packageName)) return false
            return openReviewForMarket(context, targetPackageName, market)
        }

        // 未指定商店：按优先级智能选择
        val markets = resolveMarketPriority(context, channel)
        // Uses the same store order as openMarketSmart, but each store gets its review link.
        for (market in markets) {
            if (openReviewForMarket(context, targetPackageName, market)) {
                return true
            }
        }
        return false
    }

    /**
     * 小米应用商店且目标不是本应用时，直接走网页详情页
     */
    private fun openReviewForMarket(context: Context, targetPackageName: String, market: AppMarket): Boolean {
        // Xiaomi with another app as target gets the web detail page, not a review page, so
        // Xiaomi's review branch in buildReviewUri is only used for the calling app's own package.
        if (market.packageName == "com.xiaomi.market" && targetPackageName != context.packageName) {
            return openByBrowser(context, market.buildDetailWebUrl(targetPackageName))
        }
        return openByMarket(context, market.buildReviewUri(targetPackageName), market.packageName)
    }

    /**
     * 打开指定商店首页
     */
    fun openMarketHome(context: Context, marketPackage: String): Boolean {
        // The installation check comes first. A package with no launcher activity yields a null
        // intent, which gives false.
        if (!AppUtils.isAppInstalled(context, marketPackage)) return false
        return try {
            val intent = context.packageManager.getLaunchIntentForPackage(marketPackage)
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                true
            } else false
        } catch (_: Exception) {
            false
        }
    }

    // ==================== 内部实现 ====================

    /**
     * 通过指定商店的 scheme/market 协议打开页面
     */
    private fun openByMarket(context: Context, schemeUri: String, packageName: String): Boolean {
        return try {
            // setPackage limits resolution to that store, so if the store cannot handle the link,
            // resolveActivity returns null and no other app or chooser gets it. NEW_TASK allows a
            // non-Activity context, and any exception from parsing or startActivity becomes false.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schemeUri))
            intent.setPackage(packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                true
            } else false
        } catch (_: Exception) {
            false
        }
    }

    /**
     * 浏览器 H5 兜底
     */
    private fun openByBrowser(context: Context, url: String): Boolean {
        return try {
            // No package is set, so whichever app handles the web link opens it. The result is
            // false only when nothing resolves or the launch throws.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                true
            } else false
        } catch (_: Exception) {
            false
        }
    }

    /**
     * 解析商店优先级列表
     *
     * 优先级：
     * 1. channel 是已安装商店的包名 → 该商店
     * 2. 当前设备厂商对应的已安装商店
     * 3. 其余已安装的商店
     */
    private fun resolveMarketPriority(context: Context, channel: String = ""): List<AppMarket> {
        // Builds an ordered list with no repeats. On a Xiaomi phone with channel
        // com.huawei.appmarket and the Huawei, Xiaomi and Google Play stores installed, step 1
        // adds Huawei and step 2 adds Xiaomi. Step 3 then skips both and adds Google Play, giving
        // Huawei, Xiaomi, Google Play.
        val result = mutableListOf<AppMarket>()

        // 1. channel 指定的商店（按包名匹配，需已安装）
        if (channel.isNotEmpty()) {
            // A channel that is not a package in the table, or names an uninstalled store, adds
            // nothing and the order starts with the manufacturer store.
            var specified: AppMarket? = MARKETS.find { it.packageName == channel }
            if (specified != null) {
                specified = if (AppUtils.isAppInstalled(context, specified.packageName)) specified else null
            }
            if (specified != null) result.add(specified)
        }

        // 2. 当前设备对应的厂商商店（channel 已占用则跳过）
        val manufacturerMarket = getManufacturerMarket()
        if (manufacturerMarket != null) {
            // The not-in-result test skips the manufacturer store when the channel step already
            // added it; an uninstalled manufacturer store is left out.
            val market: AppMarket? = if (AppUtils.isAppInstalled(context, manufacturerMarket.packageName) && manufacturerMarket !in result) {
                manufacturerMarket
            } else null
            if (market != null) result.add(market)
        }

        // 3. 其余已安装的商店（已加入的跳过）
        val installed = getInstalledMarkets(context)
        // The remaining installed stores keep table order, and the membership test relies on
        // data-class equality so each store appears once.
        for (market in installed) {
            if (market !in result) {
                result.add(market)
            }
        }
        return result
    }

    /**
     * Returns the first entry with that name, which for OPPO is com.oppo.market and for vivo would
     * be com.vivo.appstore.
     */
    private fun findMarket(name: String): AppMarket? = MARKETS.find { it.name == name }

    /**
     * Package names are unique in the table, so this finds at most one entry and returns null for
     * an unlisted package.
     */
    private fun findMarketByPackage(pkg: String): AppMarket? = MARKETS.find { it.packageName == pkg }
}
