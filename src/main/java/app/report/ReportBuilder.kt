/*
 * Collects loosely typed values and turns them into a request URL, a nested request map, headers,
 * or a t5.Session. e() uses generator as the base URL and params as extra query pairs. a() reads
 * identifier, platform, app, the timestamps, crashed, metadata and extras as strings, maps and
 * lists. build() reads the same fields as typed session parts. Because the casts differ, a given
 * instance suits either the request methods or build(), not both.
 */
package app.report

import android.net.Uri
import org.json.JSONObject
import t5.OperatingSystem
import t5.User
import t5.q0_2
import app.data.K0_2
import app.data.I_2
import app.data.M1_2
import app.data.R1_2
import app.data.a1_2
import app.data.i1_2

// The fields hold values of different kinds depending on which method reads them.
class ReportBuilder : M1_2 {
    var generator: Any? = null
    var identifier: Any? = null
    var startedAt: Any? = null
    var endedAt: Any? = null
    var crashed: Any? = null
    var app: Any? = null
    var extras: Any? = null
    var metadata: Any? = null
    var platform: Any? = null
    var params: Any? = null
    var headers: Any? = null

    override fun e(): String {
        // Every query parameter is added to this base, so generator must hold a URL string.
        val httpUrl = Uri.parse(generator as String?)
        val builder = httpUrl.buildUpon()
        val versionKey = K0_2.c.a()
        val config = z2.a_2.a
        // A fixed parameter always comes first; its value is I_2.c.a() with "/2.3.4" appended.
        builder.appendQueryParameter(versionKey, I_2.c.a() + "/2.3.4")
        (params as List<Pair<*, *>>).forEach {
            // Each pair adds another parameter under the same key, joined as "first/second"; the
            // pair ("x","1") gives "x/1", and a null part becomes the text "null".
            builder.appendQueryParameter(
                z2.O_2.c.a(),
                (it.first as String?) + "/" + (it.second as String?)
            )
        }
        return builder.build().toString()
    }

    override fun a(): Map<Any?, Any?> {
        // The nested map pairs app (or "" if null) with I_2.c.a(), beside a fixed 0 under the
        // z2.e_2.c.a() key.
        val data = mapOf(*arrayOf(
            Pair(a1_2.c.a(), mapOf(*arrayOf(
                Pair(i1_2.h, app as String? ?: ""),
                Pair(i1_2.i, I_2.c.a())
            ))),
            Pair(z2.e_2.c.a(), 0)
        ))
        return HashMap<Any?, Any?>().apply {
            put(i1_2.a, identifier as String?)
            put(i1_2.c, platform as String? ?: "")
            put(i1_2.g, data)
            val started = startedAt as String?
            if (!started.isNullOrEmpty()) {
                put(i1_2.d, mapOf(*arrayOf(Pair(z2.e_2.c.a(), 0), Pair(a1_2.c.a(), started))))
            } else {
                put(i1_2.d, mapOf(Pair(z2.e_2.c.a(), -1)))
            }
            val ended = endedAt as String?
            if (!ended.isNullOrEmpty()) {
                put(i1_2.f, mapOf(*arrayOf(Pair(z2.e_2.c.a(), 0), Pair(a1_2.c.a(), ended))))
            } else {
                put(i1_2.f, mapOf(Pair(z2.e_2.c.a(), -1)))
            }
            val crashedValue = crashed as String?
            if (!crashedValue.isNullOrEmpty()) {
                put(i1_2.e, mapOf(*arrayOf(Pair(z2.e_2.c.a(), 0), Pair(a1_2.c.a(), crashedValue))))
            } else {
                put(i1_2.e, mapOf(Pair(z2.e_2.c.a(), -1)))
            }

            // metadata must be a map, even an empty one; it is stored only when it has entries.
            val metadataMap = metadata as Map<*, *>
            if (metadataMap.isNotEmpty()) {
                put(i1_2.b, metadataMap)
            }

            (extras as List<z2.v_2>).forEach {
                // Each extra is keyed by its own a value, so duplicates keep the last one and may
                // replace the fixed keys put above.
                put(it.a, JSONObject(mapOf(
                    *(arrayOf(
                        Pair(z2.e_2.c.a(), it.b.a),
                        Pair(a1_2.c.a(), it.c)
                    ))
                )))
            }
        }
    }

    override fun c(): Map<Any?, Any?>? {
        return headers as Map<Any?, Any?>?
    }

    fun build(): t5.Session {
        // Names of missing required fields are joined, each with a leading space; missing
        // identifier and app gives "Missing required properties: identifier app".
        var missing = if (generator == null) " generator" else ""
        if (identifier == null) {
            missing = missing + " identifier"
        }
        if (startedAt == null) {
            missing = missing + " startedAt"
        }
        if (crashed == null) {
            missing = missing + " crashed"
        }
        if (app == null) {
            missing = missing + " app"
        }
        if (headers == null) {
            // A missing headers value is reported under the name generatorType.
            missing = missing + " generatorType"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return t5.Session(
            generator as String, identifier as String, startedAt as Long, endedAt as Long?, crashed as Boolean,
            app as t5.Application, extras as User?, metadata as OperatingSystem?, platform as t5.Device?, params as q0_2?, headers as Int
        )
    }

    override fun b(): e5.a_2 = R1_2.c

}
