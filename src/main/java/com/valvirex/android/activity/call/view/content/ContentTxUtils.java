/*
 * Prepares images for sending. buildContentFrame decodes an image into a frame that holds its
 * re-encoded bytes and metadata for a single slice. buildOneImgData builds a multipart/form-data
 * body: a JSON metadata part wrapped in a Metadata envelope, then the raw file bytes.
 * getContentType gives the matching header value. smallJpeg writes size-limited copies into the
 * external cache dir. The body and the header both read the same static boundary field, so they
 * match only while that field stays as it is.
 */
package com.valvirex.android.activity.call.view.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.log.L;
import android.utils.BitmapBytesUtils;

import com.valvirex.android.business.ImageParams;
import com.jalrovik.util.file.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.json.JsonUtils;

public class ContentTxUtils {

    /**
     * Pixel-count limit (width times height) above which smallJpeg rescales an image; its default
     * branch also uses this as the target area.
     */
    private static final int MAX_RESO = 1024000;
    /**
     * Log tag built from the lowercased simple class name; buildOneImgData logs under it.
     */
    private static final String TAG = ContentTxUtils.class.getSimpleName().toLowerCase();
    
    public static final String DEFAULT_IMG_NAME = "1.jpg";
    public static final String DEFAULT_TXT_NAME = "1.txt";

    public static String multipart_form_data = "multipart/form-data";
    public static String twoHyphens = "--";
    public static String boundary =  "-------------------------------------------fD4fH3gL0hK7aI6";
    public static String lineEnd = "\r\n";
    /**
     * Built once, when the class is initialised, from the initial values above; a later change to
     * boundary does not update it.
     */
    public static String end = twoHyphens + boundary + twoHyphens + lineEnd;

    /**
     * The whole image becomes one slice, cell 0, whose slice size equals the image size. If
     * BitmapFactory cannot decode the path it returns null, and the method then fails with an
     * exception instead of returning a frame.
     */
    public static ContentFrame buildContentFrame(String path){

        ContentFrame frame = new ContentFrame();

        Bitmap bitmap = BitmapFactory.decodeFile(path) ;
        HashMap<String, byte[]> data = new HashMap<String, byte[]>();
        data.put(DEFAULT_IMG_NAME, BitmapBytesUtils.bitmapToBytes(bitmap));
        frame.setData(data);
        
        InternalContentFrameMetadata metadata = new InternalContentFrameMetadata();
        HashMap<Integer, String> slices = new HashMap<Integer, String>(); 
        slices.put(0, DEFAULT_IMG_NAME);
        metadata.setSlices(slices);
        
        metadata.setSeq(0);
        metadata.setHeight(bitmap.getHeight()); 
        metadata.setWidth(bitmap.getWidth());
        
        metadata.setSliceHeight(bitmap.getHeight());
        metadata.setSliceWidth(bitmap.getWidth());
        
        frame.setMetadata(metadata);
        
        // Called only after the bytes and dimensions have been read, since the bitmap cannot be
        // used once recycled.
        bitmap.recycle();
        
        return frame;
    }

    /**
     * Builds a multipart body: the metadata part, then the image part, then the closing boundary.
     */
    public static byte[] buildOneImgData(long seq, String filename){

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the size is read into options.outWidth and outHeight
        // and no pixels are allocated; these values fill the metadata below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        String typeHead  = ContentTxUtils.twoHyphens + ContentTxUtils.boundary + ContentTxUtils.lineEnd;
        String contentDispositionStr = "Content-Disposition: form-data; name=\""+ ContentTxUtils.DEFAULT_IMG_NAME +"\"; filename=\"" + ContentTxUtils.DEFAULT_IMG_NAME + "\"" + ContentTxUtils.lineEnd;
        String contentTypeStr = "Content-Type: application/octet-stream" + ContentTxUtils.lineEnd;
        String newlineStr = ContentTxUtils.lineEnd;
        // A part header is: boundary line, Content-Disposition, Content-Type, then an empty line
        // that separates the headers from the part body.
        String headStr = typeHead + contentDispositionStr + contentTypeStr + newlineStr;

        // The file's own bytes go out unchanged, with no re-encoding, unlike buildContentFrame.
        byte[] imgBody = FileUtils.File2byte(filename); // read from local file
        // The CRLF after the part body makes the next boundary start on a line of its own.
        byte[] imgTail = ContentTxUtils.lineEnd.getBytes();

        byte[] imgData = BitmapBytesUtils.concatBytes(headStr.getBytes(), imgBody);
        imgData = BitmapBytesUtils.concatBytes(imgData, imgTail);

        // Describes one slice that covers the whole image, using the caller's sequence number.
        ContentFrameMetadata metadata = new ContentFrameMetadata();
        metadata.setSeq(seq);
        metadata.setWidth(options.outWidth);
        metadata.setHeight(options.outHeight);
        metadata.setSliceWidth(options.outWidth);
        metadata.setSliceHeight(options.outHeight);

        ArrayList<ContentSliceInfo> slices = new ArrayList<ContentSliceInfo>();
        ContentSliceInfo slice = new ContentSliceInfo();
        slice.setCellId(0);
        slice.setFileName(ContentTxUtils.DEFAULT_IMG_NAME);
        slices.add(slice);
        metadata.setSlices(slices);

        String jsonDateStr = JsonUtils.toJson(metadata);

        // The frame metadata is serialised first and stored as a string in content, so the final
        // JSON carries it as escaped text: it is serialised twice.
        Metadata jsonMetadata = new Metadata();
        jsonMetadata.setType(Metadata.TYPE_FRAMES);
        jsonMetadata.setContent(jsonDateStr);
        jsonMetadata.setAdditional("");
        String jsonMetadataStr = JsonUtils.toJson(jsonMetadata);

        String metadataHeadStr  = ContentTxUtils.twoHyphens + ContentTxUtils.boundary + ContentTxUtils.lineEnd;
        // The metadata part uses DEFAULT_TXT_NAME as its field name and file name, so a receiver
        // can tell it apart from the image part.
        String metadataTypeStr = "Content-Disposition: form-data; name=\""+ ContentTxUtils.DEFAULT_TXT_NAME +"\"; filename=\"" + ContentTxUtils.DEFAULT_TXT_NAME + "\"" + ContentTxUtils.lineEnd;
        String metadataContentTypeStr = "Content-Type: application/octet-stream" + ContentTxUtils.lineEnd;
        String metadataNewlineStr = ContentTxUtils.lineEnd;
        String metadataBodyStr = jsonMetadataStr + ContentTxUtils.lineEnd;
        String metadataStr = metadataHeadStr + metadataTypeStr +metadataContentTypeStr
                + metadataNewlineStr + metadataBodyStr;

        // The closing delimiter is the boundary with two hyphens on each side; nothing may follow
        // it in the body.
        String tailStr = ContentTxUtils.twoHyphens + ContentTxUtils.boundary + ContentTxUtils.twoHyphens + ContentTxUtils.lineEnd;


        // getBytes() with no argument encodes with the platform default charset, and that charset
        // applies to both the headers and the JSON.
        byte[] allbodybyte = BitmapBytesUtils.concatBytes(metadataStr.getBytes(), imgData);
        allbodybyte = BitmapBytesUtils.concatBytes(allbodybyte, tailStr.getBytes());

        L.i(TAG, "body length: " + allbodybyte.length);

        return allbodybyte;

    }


    /**
     * This is the value to send as the Content-Type of a body from buildOneImgData; the receiver
     * splits parts on this boundary.
     */
    public static String getContentType(){
        return ContentTxUtils.multipart_form_data + "; boundary=" + ContentTxUtils.boundary;
    }

    /**
     * Writes a downscaled or copied version of each image into the external cache dir
     * and returns the paths of the non-empty results.
     */
    public static List<String> smallJpeg(Context ctx, ImageParams... paths) {
        List<String> ret = new ArrayList<>(paths.length);
        File cacheDir = ctx.getExternalCacheDir();
        // A single decode scratch buffer, reused for every image in the loop instead of being
        // allocated for each decode.
        byte[] inTempStorage = new byte[16 * 1024];
        for (ImageParams path : paths) {
            // use my app cacheDir as safer temp.
            File compressedfile = new File(cacheDir, UUID.randomUUID().toString());
            // Sizes come from the ImageParams the caller gives, not from the file. The random UUID
            // name gives each output its own file.
            int pw = path.w;
            int ph = path.h;
            // The limit is strict: 800x1280 is exactly 1,024,000 pixels and so is copied, not
            // rescaled.
            if (pw * ph > MAX_RESO) { // above limit, we shall compress resolution
                // opt it to fixed resolution.
                boolean swap = false; // default no swap
                // After the swap, pw is the short side, so the ratio below is at most 10000 and
                // the fixed cases need not list both orientations.
                if (pw > ph) {
                    swap = true;
                    int t = pw;
                    pw = ph;
                    ph = t;
                }
                float w = 0, h = 0;
                // detect common ratio
                int ratio = pw * 10000 / ph;
                // Integer division truncates the ratio. 3000x4000 gives 7500 and becomes 768x1024;
                // 1080x1920 and 2160x3840 both give 5625 and become 720x1280. A ratio that differs
                // even slightly falls to the default branch.
                switch (ratio) {// 7500 for 4:3
                    case 7500: // 1024:768
                        w = 768;
                        h = 1024;
                        break;
                    case 6250: // 800:1280
                        w = 800;
                        h = 1280;
                        break;
                    case 5625: // 720:1280
                        w = 720;
                        h = 1280;
                        break;
                    default:
                        // resize to 1.024M
                        float resize_ratio = (float) Math.sqrt((float) MAX_RESO * 1000 * 1000 / (pw * ph));
                        // w = pw * sqrt(MAX_RESO / (pw*ph)), which keeps the aspect ratio and
                        // makes w*h close to MAX_RESO. For 2000x3000: 1.024e12 / 6e6 ≈ 170667, its
                        // root ≈ 413.1, so w ≈ 826 and h ≈ 1239, and their product ≈ 1,024,000.
                        w = pw * resize_ratio / 1000f;
                        h = ph * resize_ratio / 1000f;
                        break;
                }
                // Swaps back so that w again lies along the original width.
                if (swap) { // swap back if necessary
                    float t = w;
                    w = h;
                    h = t;
                }

                // decode file with scale to w, h
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // low memory usage: RGB565 and a subsampled input for speed.

                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inTempStorage = inTempStorage;
                // ph is the long side here. For example, 4000 gives inSampleSize 3. This only
                // shrinks the decode; the matrix below still scales to the exact w and h.
                if (ph > 1280) {
                    opt.inSampleSize = ph / 1280;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(path.path, opt);
                // Scale factors must use the dimensions actually decoded, which subsampling may
                // have reduced, not path.w and path.h.
                int inw = bitmap.getWidth();
                int inh = bitmap.getHeight();

                // resize to w, h via Matrix scale
                // create Matrix to prepare resize.
                Matrix matrix = new Matrix();
                // apply the orientation
                if (path.orientation != 0) {
                    matrix.postRotate(path.orientation);
                }

                // resize
                matrix.postScale(w / inw, h / inh);
                // create resized Bitmap.
                Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, inw, inh, matrix, true);

                FileOutputStream out = null;
                try {
                    // The stream is closed in finally even if compress fails. If the file cannot
                    // be opened, the output stays empty or absent, and the length check at the end
                    // of the loop leaves it out.
                    out = new FileOutputStream(compressedfile);
                    // out to local file
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException ignored) {
                    }
                }

                // Logs the target size, the bytes actually written, and the source size for
                // comparison.
                L.i(String.format("compress image width=%.0f, height=%.0f, size=%d from width=%d, height=%d, size=%d", w, h,
                        compressedfile.length(), path.w, path.h, new File(path.path).length()));

                bitmap.recycle();
                resizedBitmap.recycle();
            } else { // no need to compress resolution.
                // Below the limit, only GIF and WebP (by MIME type) are re-encoded as JPEG. Every
                // other type is copied byte for byte and keeps its format.
                if (!"image/gif".equals(path.type) && !"image/webp".equals(path.type)) {
                    // not gif, not webp: copy as is
                    FileUtils.copyFile(new File(path.path), compressedfile);

                    L.i(String.format("copy image width=%d, height=%d, size=%d", path.w, path.h,
                            compressedfile.length()));
                } else {
                    // gif or webp: re-encode as JPEG
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    opt.inTempStorage = inTempStorage;

                    // Decoded at full size, since it is already within the limit, and saved at
                    // quality 70 rather than the 90 used for rescaled images.
                    Bitmap bitmap = BitmapFactory.decodeFile(path.path, opt);

                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(compressedfile);
                        // out to local file
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }

                    L.i(String.format("compress image width=%d, height=%d, size=%d from width=%d, height=%d, size=%d",
                            path.w, path.h, compressedfile.length(), path.w, path.h, new File(path.path).length()));

                    bitmap.recycle();
                }
            }
            // A zero length covers both an empty and a missing file, so failed images are dropped
            // without notice. The result can be shorter than paths, and its indices need not line
            // up with them.
            if (compressedfile.length() != 0) {
                ret.add(compressedfile.getAbsolutePath());
            }
        }

        return ret;
    }
}
