// Stand-in for the ad service's DCloudAdSlot: what a load asks for (ad unit, count, width in px).
package io.dcloud.ads.core.entry

class DCloudAdSlot private constructor(val adpid: String, val count: Int, val width: Int) {
    class Builder {
        private var adpid = ""
        private var count = 1
        private var width = 0

        fun adpid(adpid: String): Builder = apply { this.adpid = adpid }

        fun count(count: Int): Builder = apply { this.count = count }

        fun width(width: Int): Builder = apply { this.width = width }

        fun build(): DCloudAdSlot = DCloudAdSlot(adpid, count, width)
    }
}
