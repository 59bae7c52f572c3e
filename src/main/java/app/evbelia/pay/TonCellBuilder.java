/*
 * Collects up to 1023 bits in order and serialises them as a one-cell bag-of-cells, encoded in
 * base64. uint, bytes, coins and address all funnel into bit, so the overflow check covers every
 * writer. Calls chain because each returns this. toBoc is called last to pack the bits, add the
 * two descriptor bytes and prefix the header.
 */
package app.evbelia.pay;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Base64;

import kotlin.collections.ArraysKt;
import unnamed.Preconditions;

public final class TonCellBuilder {
    public static final int $stable = 8;
    private final ArrayList<Boolean> bits = new ArrayList<>(1023);

    public final TonCellBuilder bit(boolean value) {
        this.bits.add(Boolean.valueOf(value));
        // The bit is appended before the size check, so a 1024th bit is already in the list when
        // checkFailed runs.
        if (this.bits.size() <= 1023) {
            return this;
        }
        Preconditions.checkFailed("cell overflow");
        return null;
    }

    public final TonCellBuilder uint(long value, int i) {
        // Bits are written most significant first: value 5 with width 4 gives 0,1,0,1. Bits above
        // the width are dropped, so 20 with width 4 writes 0,1,0,0.
        for (int bitIndex = i - 1; -1 < bitIndex; bitIndex--) {
            bit(((value >>> bitIndex) & ((long) 1)) == ((long) 1));
        }
        return this;
    }

    public final TonCellBuilder uint(BigInteger bigInteger, int i) {
        bigInteger.getClass();
        boolean fits = false;
        // Negative values and values wider than the field fail, e.g. 255 fits in 8 bits but 256
        // does not.
        if (bigInteger.signum() >= 0 && bigInteger.bitLength() <= i) {
            fits = true;
        }
        if (fits) {
            for (int bitIndex = i - 1; -1 < bitIndex; bitIndex--) {
                bit(bigInteger.testBit(bitIndex));
            }
            return this;
        }
        Preconditions.requireFailed("Failed requirement.");
        return null;
    }

    public final TonCellBuilder bytes(byte[] data) {
        data.getClass();
        for (byte b : data) {
            // Masking with 255 turns byte -1 into 255, written as eight 1 bits.
            uint((long) (b & 255), 8);
        }
        return this;
    }

    public final TonCellBuilder coins(BigInteger bigInteger) {
        bigInteger.getClass();
        // The byte count is 0 for zero, otherwise the ceiling of bitLength/8, e.g. 1000 has
        // bitLength 10, giving 2 bytes.
        int byteLength = bigInteger.signum() == 0 ? 0 : (bigInteger.bitLength() + 7) / 8;
        // The count is written in 4 bits, so at most 15 bytes can be encoded. For 1000 the output
        // is 0010 followed by 16 value bits.
        if (byteLength < 16) {
            uint(byteLength, 4);
            if (byteLength > 0) {
                uint(bigInteger, byteLength * 8);
            }
            return this;
        }
        Preconditions.requireFailed("Failed requirement.");
        return null;
    }

    public final TonCellBuilder address(TonAddress tonAddress) {
        tonAddress.getClass();
        // Each address takes 267 bits: three fixed bits 1,0,0, the workchain as one unsigned byte,
        // then 256 hash bits.
        bit(true);
        bit(false);
        bit(false);
        uint((long) (tonAddress.getWorkchain() & 255), 8);
        bytes(tonAddress.getHash());
        return this;
    }

    public final int getLength() {
        return this.bits.size();
    }

    public final String toBoc() {
        int i;
        // This is the ceiling of bits/8, e.g. 10 bits need 2 bytes.
        int size = (this.bits.size() % 8 != 0 ? 1 : 0) + (this.bits.size() / 8);
        byte[] data = new byte[size];
        int bitCount = this.bits.size();
        for (int bitIndex = 0; bitIndex < bitCount; bitIndex++) {
            if (this.bits.get(bitIndex).booleanValue()) {
                int byteIndex = bitIndex / 8;
                // Bit k sets mask 0x80 >>> (k%8) in byte k/8, so bits fill each byte from its high
                // end.
                data[byteIndex] = (byte) ((128 >>> (bitIndex % 8)) | data[byteIndex]);
            }
        }
        // Incomplete last byte gets the completion tag bit.
        if (this.bits.size() % 8 != 0) {
            // With 10 bits the tag lands at position 2 of byte 1, OR-ing in 0x20.
            data[size - 1] = (byte) ((128 >>> (this.bits.size() % 8)) | data[size - 1]);
        }
        // The first descriptor byte is 0 in both branches.
        byte[] descriptors = new byte[2];
        if (this.bits.size() % 8 != 0) {
            descriptors[0] = 0;
            i = 1;
        } else {
            i = 0;
        }
        // The second descriptor is twice the full bytes plus 1 if a partial byte exists, e.g. 10
        // bits give 2*1+1 = 3.
        descriptors[1] = (byte) (((this.bits.size() / 8) * 2) + i);
        byte[] cell = ArraysKt.plus(descriptors, data);
        int fits = 0;
        // The cell length is written into a single header byte. With the 1023-bit cap a cell is at
        // most 128 data bytes plus 2 descriptors, 130 in all.
        if (cell.length < 256) {
            fits = 1;
        }
        if (fits != 0) {
            // Bag-of-cells header: magic, one-byte sizes, one cell, one root, none absent, the
            // cells' length, then root 0.
            byte[] boc = ArraysKt.plus(new byte[]{(byte) 0xb5, (byte) 0xee, (byte) 0x9c, 0x72, 1, 1, 1, 1, 0, (byte) cell.length, 0}, cell);
            // This uses the standard alphabet with '=' padding, unlike the URL-safe encoding in
            // TonAddress.friendly.
            String encodeToString = Base64.getEncoder().encodeToString(boc);
            encodeToString.getClass();
            return encodeToString;
        }
        Preconditions.requireFailed("Failed requirement.");
        return null;
    }
}
