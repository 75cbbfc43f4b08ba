/*
 * Converts between Bitmap and Base64 text through JPEG bytes, and decodes byte arrays with
 * downsampling. readBitmapFromByteArray decodes twice: first bounds only, then pixels with a
 * sample size computed from those bounds.
 */
package com.mc.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * bitmap与base64格式数据之间的转换方式
 */
public class McBitmapUtil {
    /**
     * 从指定字节数组读取图片：图片宽与高均小于指定值
     *
     * @param dstWidth  (width/device.getDensity)
     * @param dstHeight (width/device.getDensity)
     */
    public static Bitmap readBitmapFromByteArray(byte[] data, int dstWidth, int dstHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass reads the dimensions without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        float pictureWidth = options.outWidth;
        float pictureHeight = options.outHeight;

        int scale = 1;
        // A 4000×3000 image into 1000×1000 is wider than tall, so scale = round(3000/1000) = 3.
        // The decoder rounds that down to 2, giving 2000×1500. A result of 0 is treated as 1.
        if (pictureHeight > dstHeight || pictureWidth > dstWidth){
            if (pictureWidth > pictureHeight){
                scale = Math.round(pictureHeight / dstHeight);
            }else {
                scale = Math.round(pictureWidth / dstWidth);
            }
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * 将Bitmap转换成base64字符串
     */
    public static String bitmapToBase64(Bitmap bit) {
        String result = null;
        ByteArrayOutputStream baos = null;
        //100 代表质量不压缩
        try {
            if (bit != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 keeps JPEG compression to a minimum, but JPEG drops any alpha
                // channel.
                bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitByte = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output.
                result = Base64.encodeToString(bitByte, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the stream again has no effect after success; it covers the exception path.
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * base64字符串转换成Bitmap
     */
    public static Bitmap base64ToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            String base64 ;
            // 去掉逗号及其前面的数据类型前缀
            if(string.contains(",")){
                String dataType = string.substring(0,string.indexOf(","));
                base64 = string.substring(dataType.length()+1);
            }else{
                base64 = string;
            }

            byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        }catch (Exception e){
            // Null input or invalid Base64 returns null here. Bytes that are not an image also
            // give null, from decodeByteArray.
            return null;
        }
        return bitmap;
    }

}
