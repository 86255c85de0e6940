/*
 * Image helpers: reading rotation from raw JPEG bytes, choosing a power-of-two decode sample size,
 * encoding a Bitmap as PNG bytes and mapping ExifInterface orientation constants to degrees.
 * getOrientation walks JPEG segments to the EXIF block, then scans its first IFD for the
 * orientation tag. It reads multi-byte integers through pack in either byte order.
 */
package com.dorvoro.gps.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

    /**
     * 从JPEG数据的EXIF信息中读取旋转角度
     */
    public static int getOrientation(byte[] buffer) {
        if (buffer == null) {
            return 0;
        }
        int offset = 0;
        int length = 0;
        // Each iteration expects a 0xFF marker byte. The walk stops at the first non-0xFF byte
        // where a marker should be, or when fewer than four bytes remain.
        while (offset + 3 < buffer.length && (buffer[offset++] & 0xFF) == 0xFF) {
            int marker = buffer[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = pack(buffer, offset, 2, false);
            if (length < 2 || offset + length > buffer.length) {
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8 &&
                    pack(buffer, offset + 2, 4, false) == 0x45786966 &&
                    pack(buffer, offset + 6, 2, false) == 0) {
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            length = 0;
        }

        // length stays above 8 only when an EXIF block was found. The TIFF header's byte-order
        // mark ("II" little-endian, "MM" big-endian) sets how every later field is read.
        if (length > 8) {
            int tag = pack(buffer, offset, 4, false);
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // Reads the first-IFD offset from the TIFF start and adds 2 to land past the
            // entry-count field. Values under 10 would point inside the 8-byte header, so they are
            // rejected.
            int count = pack(buffer, offset + 4, 4, littleEndian) + 2;
            if (count < 10 || count > length) {
                return 0;
            }
            offset += count;
            length -= count;

            // Reads the two-byte IFD entry count that sits just before the new offset.
            count = pack(buffer, offset - 2, 2, littleEndian);
            // IFD entries are 12 bytes each. Tag 0x0112 is orientation, with its short value at
            // entry offset 8. Values 1, 3, 6 and 8 map to 0, 180, 90 and 270, and any other value
            // gives 0.
            while (count-- > 0 && length >= 12) {
                tag = pack(buffer, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    int orientation = pack(buffer, offset + 8, 2, littleEndian);
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }

        return 0;
    }

    /**
     * Combines up to four bytes into an int. In little-endian mode it starts at the last byte and
     * walks backwards, so bytes 01 02 read as 0x0102 big-endian and 0x0201 little-endian.
     */
    private static int pack(byte[] bytes, int offset, int length, boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }

        int value = 0;
        while (length-- > 0) {
            value = (value << 8) | (bytes[offset] & 0xFF);
            offset += step;
        }
        return value;
    }


    /**
     * 计算缩放比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Example: a 4000x3000 source with a 1000x750 target gives halves of 2000x1500. At 1 and 2
        // both halves still meet the target, so the size doubles to 4. At 4, 500 is below 1000, so
        // it stops and returns 4.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 取最大的2的幂，使缩放后的宽高仍不小于目标宽高
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 将Bitmap转换成byte[]
     *
     * @param needRecycle 是否需要回收
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect. Recycling happens only after
        // compression, once the pixels are already in the stream.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 转动角度
     */
    public static int exifToDegrees(int exif) {
        // Only the three rotation constants map to angles; flips, transposes and undefined values
        // give 0.
        if (exif == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exif == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exif == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }
}
