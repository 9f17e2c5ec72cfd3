/*
 * Serializes either a list of cell entries or the static LocationFields values into a binary
 * message, using the writer inherited from ProtoMessage. Each call builds child strings, vectors
 * and objects before the root that points at their offsets, then finishes the buffer and returns
 * its bytes, or null on failure.
 */
package app.cell;

import java.util.List;

public final class CellPayloadEncoder extends ProtoMessage {
    /**
     * This single shared encoder means every caller reuses one writer, which each encode call
     * clears.
     */
    public static CellPayloadEncoder instance = new CellPayloadEncoder();

    public CellPayloadEncoder() {
        super(5120);
    }

    /**
     * Returns null for a null or empty list, for a null debugBytes, or when anything is thrown
     * while encoding. A null addrBytes is allowed.
     */
    public final byte[] encodeCells(byte[] debugBytes, byte[] addrBytes, List<? extends CellEntry> cells) {
        if (cells == null) {
            return null;
        }
        try {
            int i;
            int count = cells.size();
            if (count <= 0 || debugBytes == null) {
                return null;
            }
            reset();
            int debugRef = BytesIndexer.index(this.writer, debugBytes);
            int[] cellRefs = new int[count];
            for (i = 0; i < count; i++) {
                CellEntry cell = cells.get(i);
                int valueRef = ValueIndexer.index(this.writer, cell.value);
                ProtoWriter w = this.writer;
                // Only the low eight bits of the type are kept, so a type of 300 is stored as 44.
                byte cellType = (byte) cell.type;
                // Each cell becomes a two-field object, with field 1 pointing at its indexed value
                // and field 0 holding the type byte.
                w.startObject(2);
                w.addFieldOffset(1, valueRef);
                w.addFieldByte(0, cellType);
                cellRefs[i] = w.endObject();
            }
            ProtoWriter w2 = this.writer;
            w2.startVector(4, cellRefs.length, 4);
            // vector elements are written back to front
            i = cellRefs.length;
            // With three cells this adds cellRefs[2], then cellRefs[1], then cellRefs[0], and
            // stops once i reaches 0.
            while (true) {
                int i2 = i - 1;
                if (i <= 0) {
                    break;
                }
                w2.addOffset(cellRefs[i2]);
                i = i2;
            }
            int listRef = w2.endVector();
            int addrRef;
            if (addrBytes != null) {
                w2 = this.writer;
                w2.startVector(1, addrBytes.length, 1);
                for (i = addrBytes.length - 1; i >= 0; i--) {
                    w2.addByte(addrBytes[i]);
                }
                addrRef = w2.endVector();
            } else {
                // Without addrBytes, no byte vector is written and the root's field 1 gets offset
                // 0.
                addrRef = 0;
            }
            w2 = this.writer;
            // The root holds the cell list in field 2, the address bytes in field 1 and the debug
            // bytes in field 0.
            w2.startObject(3);
            w2.addFieldOffset(2, listRef);
            w2.addFieldOffset(1, addrRef);
            w2.addFieldOffset(0, debugRef);
            int root = w2.endObject();
            this.writer.finish(root);
            return this.writer.toByteArray();
        } catch (Throwable th) {
        }
        return null;
    }

    public final byte[] encodeLocation() {
        super.reset();
        try {
            int addrRef = this.writer.createString(LocationFields.address);
            int cityRef = this.writer.createString(LocationFields.city);
            int provinceRef = this.writer.createString(LocationFields.province);
            int countryRef = this.writer.createString(LocationFields.country);
            ProtoSink protoSink = this.writer;
            String str = LocationFields.poi;
            // Only poi and road are replaced with an empty string when null. The other fields go
            // to createString unchanged.
            if (str == null) {
                str = "";
            }
            int poiRef = protoSink.createString(str);
            protoSink = this.writer;
            str = LocationFields.road;
            if (str == null) {
                str = "";
            }
            int roadRef = protoSink.createString(str);
            // The cell id reaches build as a packed long, not as a string offset.
            long packed = CellIdCodec.pack(LocationFields.cellId);
            int streetRef = this.writer.createString(LocationFields.street);
            int bizAreaRef = this.writer.createString(LocationFields.bizArea);
            int bizExRef = this.writer.createString(LocationFields.bizEx);
            int indoorRef = this.writer.createString(LocationFields.indoor);
            int root = LocationMessageBuilder.build(this.writer, LocationFields.code, addrRef, cityRef, (byte) LocationFields.mode, provinceRef, countryRef, poiRef, roadRef, packed, streetRef, bizAreaRef, bizExRef, indoorRef);
            this.writer.finish(root);
            return this.writer.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

}
