/*
 * Immutable record of one raw contact's snapshot state: its CRC, photo CRC, source id,
 * association, LUID and version, set once in the constructor and only read afterwards.
 */
package com.torsavio.android.sync.glue.database.snapshot;

public class RawContactSnapShotInfo {
    private long crc;
    private long photoCrc;
    private String sourceId;
    private String assosiation;
    private String luid;
    private int version;

    /**
     * The argument order differs from the field order: luid comes before photoCrc, then version.
     */
    public RawContactSnapShotInfo(long crc, String sourceId, String assosiation,
            String luid, long photoCrc, int version) {
        this.crc = crc;
        this.sourceId = sourceId;
        this.assosiation = assosiation;
        this.luid = luid;
        this.photoCrc = photoCrc;
        this.version = version;
    }

	@Override
	public String toString() {
		// Only crc is printed without quotes; every other value is wrapped in single quotes,
		// including the numeric ones.
		StringBuilder sb = new StringBuilder("RawContactSnapShotInfo{");
		sb.append("crc=").append(crc);
		sb.append(", photoCrc='").append(photoCrc).append('\'');
		sb.append(", sourceId='").append(sourceId).append('\'');
		sb.append(", assosiation='").append(assosiation).append('\'');
		sb.append(", luid='").append(luid).append('\'');
		sb.append(", version='").append(version).append('\'');
		sb.append('}');
		return sb.toString();
	}

    public long getCrc() {
        return crc;
    }

    public String getLuid() {
        return luid;
    }

    public long getPhotoCrc() {
        return photoCrc;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getVersion() {
        return version;
    }

}
