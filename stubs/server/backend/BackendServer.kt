// Replacement for the backend that the base library talks to through XHApi, which can't be had.
// A small working server on this machine's loopback address: it keeps users, tokens, uploads,
// reports, complaints and orders in memory and reads the app config and the agreement texts from
// a settings file (stubs/server/settings.json). Every answer is the {code, msg, data} envelope;
// code 401 means a missing or unknown App-Authorization token. Billing answers unpaid: an order
// is paid only when a test calls markPaid(); no HTTP endpoint can do that. WeChat sign-in codes
// can't be checked here, so authLogin trusts the code it is given.
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.MultipartReader
import okio.buffer
import okio.source
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class BackendServer(port: Int = 0, settingsFile: File = File(DEFAULT_SETTINGS)) {
    private class User(val id: String, val token: String) {
        var nickname = ""
        var avatar = ""
        var sex = ""
        var loginType = "DEVICE"
        var memberUntil = 0L
    }

    private class Order(val orderNo: String, val userId: String, val product: Map<String, Any?>, val createTime: Long) {
        var paid = false
    }

    private class ApiError(val code: Int, message: String) : Exception(message)

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val settings = json.fromJson(settingsFile.readText()).asMap()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val uploadDir = Files.createTempDirectory("backend-uploads").toFile()
    private val uploadTypes = HashMap<String, String>()
    private val users = HashMap<String, User>()
    private val byToken = HashMap<String, User>()
    private val byDevice = HashMap<String, User>()
    private val orders = ArrayList<Order>()
    private val seenEventIds = HashSet<String>()
    private val records = HashMap<String, MutableList<Map<String, Any?>>>()

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://${http.address.address.hostAddress}:$port/"

    init {
        http.createContext("/") { serve(it) }
    }

    fun start(): BackendServer = apply { http.start() }

    fun stop() {
        http.stop(0)
        uploadDir.deleteRecursively()
    }

    /**
     * What was recorded under [kind], oldest first: "event", "risk", "activation", "adIncome",
     * "complaint", "upload" or "order".
     */
    @Synchronized
    fun recorded(kind: String): List<Map<String, Any?>> = records[kind].orEmpty().toList()

    /**
     * The test's stand-in for a payment notice: marks an unpaid order paid and extends its user's
     * membership by the goods' days. False when no unpaid order has that number.
     */
    @Synchronized
    fun markPaid(orderNo: String): Boolean {
        val order = orders.firstOrNull { it.orderNo == orderNo && !it.paid } ?: return false
        order.paid = true
        val user = users.getValue(order.userId)
        user.memberUntil = maxOf(user.memberUntil, System.currentTimeMillis()) + (order.product["days"].asInt() ?: 0) * DAY
        return true
    }

    private inner class Call(val exchange: HttpExchange) {
        val bytes: ByteArray = exchange.requestBody.readBytes()
        val body: Map<String, Any?> by lazy { if (bytes.isEmpty()) emptyMap() else json.fromJson(String(bytes)).asMap() }
        val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=')) }

        fun header(name: String): String = exchange.requestHeaders.getFirst(name).orEmpty()

        /** X-Device is Base64 when X-Device-Encrypt is "1". */
        val device: String
            get() = header("X-Device").let { if (it.isNotEmpty() && header("X-Device-Encrypt") == "1") String(Base64.getDecoder().decode(it)) else it }

        fun userOrNull(): User? = byToken[header("App-Authorization")]

        fun user(): User = userOrNull() ?: throw ApiError(401, "登录已失效，请重新登录")
    }

    private val routes: Map<String, (Call) -> Any?> = mapOf(
        "GET api/config/app" to { _ -> settings["config"] },
        "GET api/config/protocols" to { _ -> settings["protocols"].asMap().keys.associateWith { "${baseUrl}protocols/$it" } },
        "GET api/attribution/check" to { c ->
            mapOf("userType" to if (c.header("X-Channel") in list("promotionChannels")) "PROMOTION" else "ORGANIC")
        },
        "POST api/risk/report" to { c ->
            record("risk", c.body + ("device" to c.device))
            mapOf(
                "blacklisted" to (c.device in list("riskBlacklistDevices")),
                "adSuppressed" to list("riskAdSuppressFlags").any { c.body[it] == true }
            )
        },
        "POST api/ad/event" to { c -> record("activation", c.body + mapOf("device" to c.device, "channel" to c.query["channel"])) },
        "POST api/ad/income" to { c -> record("adIncome", c.body + ("device" to c.device)) },
        "POST api/user/login/device" to { c ->
            userJson(c.userOrNull() ?: byDevice[c.device] ?: newUser(c.device))
        },
        "POST api/user/login/auth" to { c ->
            val user = c.userOrNull() ?: byDevice[c.device] ?: newUser(c.device)
            user.loginType = c.body["type"]?.toString().orEmpty()
            userJson(user)
        },
        "GET api/user/login/type" to { c -> c.user().loginType },
        "GET api/user/membership" to { c -> membership(c.user()) },
        "POST api/user/info" to { c ->
            c.user()
            userJson(users[c.body["userId"]?.toString()] ?: throw ApiError(404, "用户不存在"))
        },
        "POST api/user/update" to { c ->
            val user = c.user()
            c.body["nickname"]?.let { user.nickname = it.toString() }
            c.body["avatar"]?.let { user.avatar = it.toString() }
            c.body["sex"]?.let { user.sex = (it.asInt() ?: it).toString() }
            true
        },
        "POST api/file/upload" to { c -> c.user(); upload(c) },
        "POST api/file/upload/public" to { c -> upload(c) },
        "GET api/vip/goods" to { c -> goods().filter { it["productType"] == c.query["productType"] } },
        "GET api/vip/pay-channels" to { _ -> list("payChannels") },
        "POST api/vip/order/create" to { c -> createOrder(c) },
        "POST api/vip/order/status" to { c -> order(c.user(), c.body["orderNo"]).paid },
        "POST api/vip/order/records" to { c ->
            val user = c.user()
            val page = c.body["page"].asInt() ?: 1
            val size = c.body["size"].asInt() ?: 20
            val mine = orders.filter { it.userId == user.id }.asReversed()
            mapOf("records" to mine.drop((page - 1).coerceAtLeast(0) * size).take(size).map(::orderJson))
        },
        "POST api/vip/complaint" to { c -> record("complaint", c.body + ("userId" to c.user().id)) },
        "POST api/track/events" to { c ->
            val events = c.body["events"] as? List<*> ?: emptyList<Any>()
            val accepted = events.map { it.asMap() }.filter {
                val id = it["eventId"]?.toString().orEmpty()
                id.isNotEmpty() && it["eventType"]?.toString().orEmpty().isNotEmpty() && seenEventIds.add(id)
            }
            accepted.forEach { record("event", it + mapOf("deviceModel" to c.body["deviceModel"], "deviceOs" to c.body["deviceOs"])) }
            mapOf("accepted" to accepted.size, "rejected" to events.size - accepted.size)
        },
    )

    @Synchronized
    private fun serve(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path.trimStart('/')
            val get = exchange.requestMethod == "GET"
            when {
                get && path.startsWith("files/") -> {
                    val name = path.removePrefix("files/")
                    val type = uploadTypes[name] ?: return send(exchange, 404, "text/plain", "not found".toByteArray())
                    send(exchange, 200, type, File(uploadDir, name).readBytes())
                }
                get && path.startsWith("protocols/") -> {
                    val text = settings["protocols"].asMap()[path.removePrefix("protocols/")]
                        ?: return send(exchange, 404, "text/plain", "not found".toByteArray())
                    send(exchange, 200, "text/html; charset=utf-8", text.toString().toByteArray())
                }
                else -> {
                    val route = routes["${exchange.requestMethod} $path"]
                        ?: return send(exchange, 404, "text/plain", "not found".toByteArray())
                    val answer = try {
                        mapOf("code" to 200, "msg" to "ok", "data" to route(Call(exchange)))
                    } catch (e: ApiError) {
                        mapOf("code" to e.code, "msg" to e.message)
                    }
                    send(exchange, 200, "application/json; charset=utf-8", json.toJson(answer).toByteArray())
                }
            }
        } catch (e: Exception) {
            send(exchange, 500, "text/plain", e.toString().toByteArray())
        } finally {
            exchange.close()
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun record(kind: String, entry: Map<String, Any?>): Boolean = records.getOrPut(kind) { ArrayList() }.add(entry)

    private fun list(key: String): List<*> = settings[key] as? List<*> ?: emptyList<Any>()

    private fun goods(): List<Map<String, Any?>> = list("goods").map { it.asMap().let { goods -> goods + ("id" to goods["id"].asInt()) } }

    private fun newUser(device: String): User {
        val user = User((10000 + users.size + 1).toString(), UUID.randomUUID().toString())
        users[user.id] = user
        byToken[user.token] = user
        if (device.isNotEmpty()) byDevice[device] = user
        return user
    }

    private fun userJson(user: User) = mapOf(
        "id" to user.id, "token" to user.token, "nickname" to user.nickname, "avatar" to user.avatar,
        "sex" to user.sex, "membership" to membership(user)
    )

    private fun membership(user: User) = mapOf(
        "status" to if (user.memberUntil > System.currentTimeMillis()) "1" else "0",
        "expireTime" to if (user.memberUntil > 0) time(user.memberUntil) else ""
    )

    private fun order(user: User, orderNo: Any?): Order =
        orders.firstOrNull { it.orderNo == orderNo && it.userId == user.id } ?: throw ApiError(404, "订单不存在")

    private fun createOrder(c: Call): Map<String, Any?> {
        val user = c.user()
        val payWay = c.body["payWay"]?.toString().orEmpty()
        if (payWay !in list("payChannels")) throw ApiError(400, "不支持的支付方式")
        val product = goods().firstOrNull { it["id"] == c.body["productId"].asInt() } ?: throw ApiError(404, "商品不存在")
        val now = System.currentTimeMillis()
        val order = Order("%d%04d".format(now, orders.size + 1), user.id, product, now)
        orders += order
        record("order", mapOf("orderNo" to order.orderNo, "userId" to user.id, "productId" to product["id"], "payWay" to payWay))
        return mapOf(
            "orderNo" to order.orderNo,
            "payWay" to payWay,
            "payData" to "orderNo=${order.orderNo}&amount=${product["price"]}",
            "wechatPayParams" to mapOf("prepayId" to order.orderNo, "nonceStr" to UUID.randomUUID().toString(), "timeStamp" to (now / 1000).toString())
        )
    }

    private fun orderJson(order: Order) = mapOf(
        "productName" to order.product["name"], "orderNo" to order.orderNo, "createTime" to time(order.createTime),
        "money" to order.product["price"].toString(),
        "status" to if (order.paid) "1" else "0", "statusDesc" to if (order.paid) "已支付" else "待支付",
        "refundStatus" to "0", "refundStatusDesc" to ""
    )

    /** Stores every part named "files" and answers one FileUploadData each. */
    private fun upload(c: Call): List<Map<String, String>> {
        val boundary = c.header("Content-Type").substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw ApiError(400, "需要 multipart 请求")
        val reader = MultipartReader(c.bytes.inputStream().source().buffer(), boundary)
        val stored = ArrayList<Map<String, String>>()
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"].orEmpty()
            if (Regex("""(^|;)\s*name="files"""").find(disposition) == null) continue
            val original = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: "file"
            val id = UUID.randomUUID().toString().replace("-", "")
            val name = id + "-" + original.replace(Regex("[^A-Za-z0-9._-]"), "_")
            val file = File(uploadDir, name).apply { writeBytes(part.body.readByteArray()) }
            val type = part.headers["Content-Type"] ?: "application/octet-stream"
            uploadTypes[name] = type
            val item = mapOf(
                "ossId" to id, "url" to "${baseUrl}files/$name", "fileName" to name, "originalName" to original,
                "fileSize" to file.length().toString(), "contentType" to type
            )
            record("upload", item)
            stored += item
        }
        return stored
    }

    companion object {
        const val DEFAULT_SETTINGS = "stubs/server/settings.json"
        private const val DAY = 86_400_000L

        @Suppress("UNCHECKED_CAST")
        private fun Any?.asMap(): Map<String, Any?> = this as? Map<String, Any?> ?: emptyMap()

        private fun decode(text: String): String = URLDecoder.decode(text, Charsets.UTF_8)

        /** Moshi reads every JSON number as a Double; ids and counts are whole numbers. */
        private fun Any?.asInt(): Int? = (this as? Number)?.toInt() ?: this?.toString()?.toDoubleOrNull()?.toInt()

        private fun time(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            .apply { timeZone = TimeZone.getTimeZone("GMT+8") }.format(millis)

        /** Arguments: [port, 0 = any free one] [settings file]. Runs until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.getOrNull(0)?.toInt() ?: 0, File(args.getOrNull(1) ?: DEFAULT_SETTINGS)).start()
            println("Backend replacement listening on ${server.baseUrl}")
        }
    }
}
