// Stand-in for the host runtime's UniRefresherEventDetail: the distance a refresher is pulled, in dip.
package io.dcloud.uniappxv.runtime

class UniRefresherEventDetail(val dy: Float)
