// Stand-in for the host runtime's UniRefresherEvent: a pull-to-refresh event (refresherpulling,
// refresherabort, refresherrestore) sent to the page.
package io.dcloud.uniappxv.runtime

class UniRefresherEvent(val type: String, val detail: UniRefresherEventDetail)
