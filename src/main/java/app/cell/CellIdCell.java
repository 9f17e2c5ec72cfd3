/*
 * Holds a cell's sid, nid, bid, latitude and longitude on top of the CellBase state, and copy and
 * clone carry all five fields across.
 */
package app.cell;

public final class CellIdCell extends CellBase {
    public int bid;
    public int latitude;
    public int longitude;
    public int nid;
    public int sid;

    public CellIdCell(boolean registered, boolean primary) {
        super(registered, primary);
        this.sid = 0;
        this.nid = 0;
        this.bid = 0;
    }

    @Override
    public final CellBase copy() {
        CellIdCell clone = new CellIdCell(this.registered, this.primary);
        clone.copyFrom(this);
        clone.sid = this.sid;
        clone.nid = this.nid;
        clone.bid = this.bid;
        clone.latitude = this.latitude;
        clone.longitude = this.longitude;
        return clone;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final String toString() {
        return "AmapCellCdma{sid=" + this.sid + ", nid=" + this.nid + ", bid=" + this.bid + ", latitude=" + this.latitude + ", longitude=" + this.longitude + "}" + super.toString();
    }
}
