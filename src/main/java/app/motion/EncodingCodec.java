/*
 * Runs bytes through Encoder first, then compresses that encoded output with Compressor.
 */
package app.motion;

public class EncodingCodec extends Codec {
    public EncodingCodec(Codec codec) {
        super(codec);
    }

    @Override
    public byte[] encode(byte[] bytes) {
        bytes = Encoder.encode(bytes);
        return Compressor.compress(bytes);
    }
}
