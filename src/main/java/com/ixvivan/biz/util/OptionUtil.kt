/*
 * Holds process-wide state set from outside: agreement texts, the app config, and click and read
 * progress for the policy screens. It also decides, from the config's ad switch list, which ad
 * slot ids exist and whether each may show. Until setProtocolData and setAppConfigData are called,
 * the defaults from the no-argument constructors are used. Every availability answer goes through
 * isAvailable, which combines the online status, the isRiskHit and isTrafficUser flags, the slot's
 * own status and the ad_all master switch. The debug methods print those same inputs as text.
 */
package com.ixvivan.biz.util

import com.ixvivan.biz.data.AdSwitches
import com.ixvivan.biz.data.AppConfigData
import com.ixvivan.biz.data.ExtraData
import com.ixvivan.biz.data.ProtocolData
import com.ixvivan.biz.data.VersionInfo
import kotlin.math.max

object OptionUtil {


    const val OP_SPLASH = "splash_ad"
    const val OP_INTERSTITIAL = "interstitial"
    const val OP_REWARD = "rewarded_video"
    const val OP_NATIVE = "native"
    const val OP_BANNER = "banner"
    const val OP_ALL = "ad_all"
    /**
     * Both flags are set by callers and read on every availability check; isTrafficUser makes
     * checks read paidStatus instead of organicStatus.
     */
    var isRiskHit = false
    var isTrafficUser = false
    private var protocolData: ProtocolData = ProtocolData()
    private var appConfigData: AppConfigData = AppConfigData()
    fun setProtocolData(data: ProtocolData) {
        protocolData = data
    }

    fun getUserAgreement(): String {
        return protocolData.userAgreement
    }

    fun getPrivacyPolicy(): String {
        return protocolData.privacyPolicy
    }

    fun getChildrenPrivacyPolicy(): String {
        return protocolData.childrenPrivacyPolicy
    }

    fun getMembersAgreement(): String {
        return protocolData.membersAgreement
    }

    fun setAppConfigData(data: AppConfigData) {
        appConfigData = data
    }


    var isPrivacyPolicyClicked = false
        private set
    var isUserAgreementClicked = false
        private set

    var privacyPolicyReadProgress = 0
        private set
    var userAgreementReadProgress = 0
        private set
    fun markPrivacyPolicyClicked() {
        isPrivacyPolicyClicked = true
    }

    fun markUserAgreementClicked() {
        isUserAgreementClicked = true
    }

    fun updatePrivacyPolicyReadProgress(percent: Int) {
        // max keeps the highest value reported, so the progress never goes down: 40 followed by 25
        // leaves 40.
        privacyPolicyReadProgress = max(privacyPolicyReadProgress, percent)
    }

    fun updateUserAgreementReadProgress(percent: Int) {
        userAgreementReadProgress = max(userAgreementReadProgress, percent)
    }

    fun getLineVersionName(): String {
        return appConfigData.versionInfo?.versionName ?: ""
    }

    fun getLineVersionCode(): String {
        return appConfigData.versionInfo?.versionCode ?: ""
    }

    /**
     * Only the first entry with a matching key counts; a missing key or a null value gives "".
     */
    fun extraValue(key: String): String {
        return appConfigData.dynamicConfig.firstOrNull { it.key == key }?.value ?: ""
    }

    /**
     * Any status other than exactly "ONLINE", including that of a default config, counts as audit.
     */
    fun isAudit(): Boolean = !isOnline
    val isOnline: Boolean
        get() = appConfigData.appStatus == "ONLINE"

    /**
     * Filtering keeps the config's order, so the index arguments elsewhere count positions within
     * this order.
     */
    private fun switchesOf(operation: String): List<AdSwitches> =
        appConfigData.adSwitches.filter { it.operation == operation }

    // Orientation "1" marks landscape slots.
    private fun pick(operation: String, horizontal: Boolean, index: Int = 0): AdSwitches? =
        switchesOf(operation).filter { (it.orientation == "1") == horizontal }.getOrNull(index)

    /**
     * Only the exact string "1" means open; null, "0" or any other value means closed.
     */
    private fun statusOpen(value: String?): Boolean = value == "1"

    private fun isAllSwitchOpen(): Boolean {
        // With no ad_all entry the master switch counts as open; with several, only the first is
        // read.
        val all = switchesOf(OP_ALL).firstOrNull() ?: return true
        val status = if (isTrafficUser) {
            all.paidStatus
        } else {
            all.organicStatus
        }
        return statusOpen(status)
    }

    private fun isAvailable(switches: AdSwitches): Boolean {
        // The checks run in order and any failure ends them. For example, an online config with no
        // risk hit, numValue "123", organicStatus "1" and a non-traffic user still returns false
        // when the ad_all organicStatus is "0".
        if (!isOnline || isRiskHit) return false
        val numValue = switches.numValue
        if (numValue.isNullOrBlank()) return false
        if (numValue == "0") return false

        val status = if (isTrafficUser) {
            switches.paidStatus
        } else {
            switches.organicStatus
        }
        if (!statusOpen(status)) return false
        return isAllSwitchOpen()
    }


    /**
     * ad_all entries are skipped because they act only as the master switch, not as slots.
     */
    fun isAnyAdAvailable(): Boolean =
        appConfigData.adSwitches.any { it.operation != OP_ALL && isAvailable(it) }

    /**
     * Every splash entry becomes a slot, even when it is unavailable, so the caller gets the full
     * list with flags; a null id becomes "".
     */
    fun getSplashCodeIds(): List<SplashSlot> =
        switchesOf(OP_SPLASH).map { SplashSlot(it.numValue ?: "", isAvailable(it)) }

    fun isSplashAdAvailable(): Boolean = switchesOf(OP_SPLASH).any { isAvailable(it) }

    /**
     * The index counts across all splash entries whatever their orientation, unlike the methods
     * that go through pick.
     */
    fun isSplashAdOpen(index: Int): Boolean =
        switchesOf(OP_SPLASH).getOrNull(index)?.let { isAvailable(it) } ?: false

    /**
     * The id lists include unavailable entries, so availability must be checked separately.
     */
    fun getInterstitialCodeIds(horizontal: Boolean = false): List<String> =
        switchesOf(OP_INTERSTITIAL).filter { (it.orientation == "1") == horizontal }
            .map { it.numValue ?: "" }

    /**
     * Only the first entry of the orientation is checked: if the first landscape entry is closed
     * and the second is open, this gives false.
     */
    fun isInterAdOpen(horizontal: Boolean = false): Boolean =
        pick(OP_INTERSTITIAL, horizontal)?.let { isAvailable(it) } ?: false

    fun getInterstitialCodeId(horizontal: Boolean = false, index: Int = 0): String =
        pick(OP_INTERSTITIAL, horizontal, index)?.numValue ?: ""

    fun getRewardCodeIds(horizontal: Boolean = false): List<String> =
        switchesOf(OP_REWARD).filter { (it.orientation == "1") == horizontal }
            .map { it.numValue ?: "" }

    fun isRewardAdOpen(horizontal: Boolean = false): Boolean =
        pick(OP_REWARD, horizontal)?.let { isAvailable(it) } ?: false

    fun getRewardCodeId(horizontal: Boolean = false, index: Int = 0): String =
        pick(OP_REWARD, horizontal, index)?.numValue ?: ""

    /**
     * The native and banner lists ignore orientation, while the single-slot methods below pass
     * horizontal=false to pick and so only see non-landscape entries.
     */
    fun getNativeCodeIds(): List<String> =
        switchesOf(OP_NATIVE).map { it.numValue ?: "" }

    fun isNativeAdOpen(): Boolean =
        pick(OP_NATIVE, false)?.let { isAvailable(it) } ?: false

    fun getNativeCodeId(index: Int = 0): String =
        pick(OP_NATIVE, false, index)?.numValue ?: ""

    fun getBannerCodeIds(): List<String> =
        switchesOf(OP_BANNER).map { it.numValue ?: "" }

    fun isBannerAdOpen(): Boolean =
        pick(OP_BANNER, false)?.let { isAvailable(it) } ?: false

    fun getBannerCodeId(index: Int = 0): String =
        pick(OP_BANNER, false, index)?.numValue ?: ""


    /**
     * When several entries share an id, the first one wins.
     */
    private fun findByCodeId(operation: String, codeId: String): AdSwitches? =
        switchesOf(operation).firstOrNull { it.numValue == codeId }

    fun isInterAdOpen(codeId: String): Boolean =
        findByCodeId(OP_INTERSTITIAL, codeId)?.let { isAvailable(it) } ?: false

    fun isRewardAdOpen(codeId: String): Boolean =
        findByCodeId(OP_REWARD, codeId)?.let { isAvailable(it) } ?: false

    fun isNativeAdOpen(codeId: String): Boolean =
        findByCodeId(OP_NATIVE, codeId)?.let { isAvailable(it) } ?: false

    fun isBannerAdOpen(codeId: String): Boolean =
        findByCodeId(OP_BANNER, codeId)?.let { isAvailable(it) } ?: false

    data class SplashSlot(val codeId: String, val available: Boolean)


    /**
     * Builds one header line for the global flags, followed by one line per slot type from
     * logDebugInfo in non-landscape orientation.
     */
    fun logAllAdDebugInfo():String{
        val allSwitch = switchesOf(OP_ALL).firstOrNull()



        return buildString {
            append("是否审核状态=${isAudit()} 是否被风控=$isRiskHit 是否投放用户=$isTrafficUser 总开关: 自然量是否展示=${allSwitch?.organicStatus} 投放是否展示=${allSwitch?.paidStatus} 总开关是否开启=${isAllSwitchOpen()}")


            val str = listOf(OP_SPLASH,OP_INTERSTITIAL,OP_REWARD,OP_NATIVE,OP_BANNER).joinToString("\n"){ opType ->
                "  $opType: ${logDebugInfo(opType)}"
            }
            append("\n")
            append(str)

        }
    }



    /**
     * Describes only the first entry for this type and orientation, and returns a short
     * not-matched message early when there is none. It prints raw status values rather than the
     * combined result of isAvailable.
     */
    fun logDebugInfo(adType:String,horizontal: Boolean = false):String{
        val info = pick(adType,horizontal) ?:return "adType=$adType landscape=$horizontal 未匹配到开关配置"

        val allSwitch = switchesOf(OP_ALL).firstOrNull()


          return   "是否审核状态=${isAudit()} 广告id=${info.numValue} 自然量是否展示=${info.organicStatus} 投放是否展示=${info.paidStatus} 是否是投放=$isTrafficUser 是否被风控=$isRiskHit 总开关:自然是否展示=${allSwitch?.organicStatus} 投放是否展示=${allSwitch?.paidStatus}"

    }



}
