/*
 * An immutable value holding upload and download speeds and cumulative byte totals, with equality,
 * hashing and text built from all four fields.
 */
package com.brilano.android.core;

public final class TrafficStats {
    public final long downloadSpeedBps;
    public final long totalDownloadBytes;
    public final long totalUploadBytes;
    public final long uploadSpeedBps;

    public TrafficStats() {
        // The no-argument form gives a snapshot with every speed and total at zero.
        this(0, 0, 0, 0);
    }

    /**
     * All four parameters are long. Upload comes before download, and speeds come before totals;
     * swapping them compiles but silently mixes the values.
     */
    public TrafficStats(long uploadSpeedBps, long downloadSpeedBps, long totalUploadBytes, long totalDownloadBytes) {
        this.uploadSpeedBps = uploadSpeedBps;
        this.downloadSpeedBps = downloadSpeedBps;
        this.totalUploadBytes = totalUploadBytes;
        this.totalDownloadBytes = totalDownloadBytes;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrafficStats)) {
            return false;
        }
        TrafficStats trafficStats = (TrafficStats) obj;
        return this.uploadSpeedBps == trafficStats.uploadSpeedBps && this.downloadSpeedBps == trafficStats.downloadSpeedBps && this.totalUploadBytes == trafficStats.totalUploadBytes && this.totalDownloadBytes == trafficStats.totalDownloadBytes;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the four field hashes with a multiplier of 31, in the order upload speed,
        // download speed, total upload, total download. With an upload speed of 1 and the rest 0,
        // the hash is 1*31*31*31 = 29791.
        return Long.hashCode(this.totalDownloadBytes) + ((Long.hashCode(this.uploadSpeedBps) * 31 + Long.hashCode(this.downloadSpeedBps)) * 31 + Long.hashCode(this.totalUploadBytes)) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TrafficStats(uploadSpeedBps=" + this.uploadSpeedBps + ", downloadSpeedBps=" + this.downloadSpeedBps
                + ", totalUploadBytes=" + this.totalUploadBytes + ", totalDownloadBytes=" + this.totalDownloadBytes + ")";
    }
}
