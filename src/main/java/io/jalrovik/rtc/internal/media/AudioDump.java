/*
 * Writes raw PCM byte chunks from four separate streams (left, right, mix, mic) to timestamped
 * files under the app's external Downloads directory, starting a new file about every two minutes
 * per stream. The single instance must be given a Context through init before any file can be
 * created, and setEnabled(true) must be on for any write to happen. Each write method keeps its
 * own stream and rotation time: it appends while inside the interval, writes the current chunk and
 * closes the file once the interval passes, and opens a new file on the next call. release closes
 * all four streams and forgets the context. None of the methods are synchronized.
 */
package io.jalrovik.rtc.internal.media;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

public class AudioDump {
    
    private final Logger logger= Logger.getLogger(TAG);
    /**
     * Defaults to false, so every write is a no-op until setEnabled(true).
     */
    private boolean enabled;
    /**
     * Null before init and after release; while it is null, write methods cannot open files and
     * drop their data.
     */
    private Context context;

    private FileOutputStream leftStream;
    private FileOutputStream rightStream;
    private FileOutputStream mixStream;
    private FileOutputStream micStream;

    /**
     * Starting at 0 means the first write on each stream always takes the rotation branch.
     */
    private long leftRotateTime = 0;
    private long rightRotateTime = 0;
    private long mixRotateTime = 0;
    private long micRotateTime = 0;

    private static final String TAG = "AudioDump";
    /** 每个dump文件持续的时长 */
    private static final int DUMP_AUDIO_FILE_INTERVAL = 2 * 60 * 1000; //ms

    private AudioDump(){
    }

    private File getDumpDir(Context context) {
        String dumpDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/jalrovik/dump/audio/";
        return new File(dumpDir);
    }

    /**
     * The JVM creates the instance once, when getInstance first touches this holder class.
     */
    private static class InstanceHolder{
        private static final AudioDump INSTANCE=new AudioDump();

        static AudioDump get(){
            return INSTANCE;
        }
    }

    public static AudioDump getInstance(){
        return InstanceHolder.get();
    }

    public void init(Context context){
        logger.info("init");
        // Only the first init after construction or release has any effect; later calls only log.
        if(this.context == null){
            this.context = context.getApplicationContext();
            File dumpDir = getDumpDir(this.context);
            if(!dumpDir.exists()) {
                boolean mkResult = dumpDir.mkdirs();
                logger.info("mkdirs : " + dumpDir.getPath() + ", result : " + mkResult);
            } else {
                // When the directory already exists, its direct children from earlier runs are
                // deleted; a freshly created directory is left as it is.
                File[] files = dumpDir.listFiles();
                if(files != null){
                    for(File file : files) {
                        file.delete();
                    }
                }
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Clears the context, so a later init reinitializes and again empties the dump directory.
     */
    public void release(){
        logger.info("release");
        enabled = false;
        if(context != null){
            context = null;
        }
        if(leftStream != null){
            try {
                leftStream.flush();
                leftStream.close();
                leftStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(rightStream != null){
            try {
                rightStream.flush();
                rightStream.close();
                rightStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(mixStream != null){
            try {
                mixStream.flush();
                mixStream.close();
                mixStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(micStream != null){
            try {
                micStream.flush();
                micStream.close();
                micStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Rotation example: the first call happens long after time 0, so it sets leftRotateTime and
     * drops its data because no stream is open. The next call opens a new file. Calls during the
     * next 120000 ms append to it, and the first call after that writes its chunk, closes the file
     * and resets the timer.
     */
    public void writeLeftAudio(byte[] data){
        if(!enabled)
            return;
        if(System.currentTimeMillis()>leftRotateTime + DUMP_AUDIO_FILE_INTERVAL){
            leftRotateTime = System.currentTimeMillis();
            if(leftStream != null){
                try {
                    // The chunk that triggers rotation goes into the closing file, so it is kept
                    // when a file is open.
                    leftStream.write(data);
                    leftStream.flush();
                    leftStream.close();
                    leftStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.info("writeLeftAudio : "+e.getMessage());
                }
            }
        } else {
            if(leftStream != null){
                try {
                    leftStream.write(data);
                    leftStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.info("writeLeftAudio : "+e.getMessage());
                }
            } else {
                // Names have one-second resolution; if a file with the same name already exists,
                // it is deleted and recreated below.
                String time = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date(System.currentTimeMillis()));
                File leftFile = new File(time + "_left.pcm");
                // Without a context the chunk is discarded and the stream stays null, so the next
                // call tries to open the file again.
                if(context != null){
                    try {
                        leftFile = new File(getDumpDir(context), leftFile.getName());
                        if(leftFile.exists()){
                            leftFile.delete();
                        }
                        boolean fileResult = leftFile.createNewFile();
                        logger.info("createNewFile : " + leftFile.getPath() + ", result : " + fileResult);
                        leftStream = new FileOutputStream(leftFile);
                        leftStream.write(data);
                        leftStream.flush();
                    } catch (IOException e){
                        e.printStackTrace();
                        logger.info("writeLeftAudio : " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Same rotation scheme as writeLeftAudio, using rightStream, rightRotateTime and the
     * "_right.pcm" suffix.
     */
    public void writeRightAudio(byte[] data){
        if(!enabled)
            return;
        if(System.currentTimeMillis()>rightRotateTime + DUMP_AUDIO_FILE_INTERVAL){
            rightRotateTime = System.currentTimeMillis();
            if(rightStream != null){
                try {
                    rightStream.write(data);
                    rightStream.flush();
                    rightStream.close();
                    rightStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.info("writeRightAudio : "+e.getMessage());
                }
            }
        } else {
            if(rightStream != null){
                try {
                    rightStream.write(data);
                    rightStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.info("writeRightAudio : "+e.getMessage());
                }
            } else {
                String time = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date(System.currentTimeMillis()));
                File rightFile = new File(time + "_right.pcm");
                if(context != null){
                    try {
                        rightFile = new File(getDumpDir(context), rightFile.getName());
                        if(rightFile.exists()){
                            rightFile.delete();
                        }
                        boolean fileResult = rightFile.createNewFile();
                        logger.info("createNewFile : " + rightFile.getPath() + ", result : " + fileResult);
                        rightStream = new FileOutputStream(rightFile);
                        rightStream.write(data);
                        rightStream.flush();
                    } catch (IOException e){
                        e.printStackTrace();
                        logger.info("writeRightAudio : " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Same rotation scheme as writeLeftAudio, using mixStream, mixRotateTime and the "_mix.pcm"
     * suffix.
     */
    public void writeMixAudio(byte[] data){
        if(!enabled)
            return;
        if(System.currentTimeMillis()>mixRotateTime + DUMP_AUDIO_FILE_INTERVAL){
            mixRotateTime = System.currentTimeMillis();
            if(mixStream != null){
                try {
                    mixStream.write(data);
                    mixStream.flush();
                    mixStream.close();
                    mixStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.info("writeMixAudio : "+e.getMessage());
                }
            }
        } else {
            if(mixStream != null){
                try {
                    mixStream.write(data);
                    mixStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.info("writeMixAudio : "+e.getMessage());
                }
            } else {
                String time = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date(System.currentTimeMillis()));
                File mixFile = new File(time + "_mix.pcm");
                if(context != null){
                    try {
                        mixFile = new File(getDumpDir(context), mixFile.getName());
                        if(mixFile.exists()){
                            mixFile.delete();
                        }
                        boolean fileResult = mixFile.createNewFile();
                        logger.info("createNewFile : " + mixFile.getPath() + ", result : " + fileResult);
                        mixStream = new FileOutputStream(mixFile);
                        mixStream.write(data);
                        mixStream.flush();
                    } catch (IOException e){
                        e.printStackTrace();
                        logger.info("writeMixAudio : " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Same rotation scheme as writeLeftAudio, using micStream, micRotateTime and the "_mic.pcm"
     * suffix; AudioCapture calls it for each frame from its capture thread.
     */
    public void writeMicAudio(byte[] data){
        if(!enabled)
            return;
        if(System.currentTimeMillis()>micRotateTime + DUMP_AUDIO_FILE_INTERVAL){
            micRotateTime = System.currentTimeMillis();
            if(micStream != null){
                try {
                    micStream.write(data);
                    micStream.flush();
                    micStream.close();
                    micStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.info("writeMicAudio : "+e.getMessage());
                }
            }
        } else {
            if(micStream != null){
                try {
                    micStream.write(data);
                    micStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.info("writeMicAudio : "+e.getMessage());
                }
            } else {
                String time = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date(System.currentTimeMillis()));
                File micFile = new File(time + "_mic.pcm");
                if(context != null){
                    try {
                        micFile = new File(getDumpDir(context), micFile.getName());
                        if(micFile.exists()){
                            micFile.delete();
                        }
                        boolean fileResult = micFile.createNewFile();
                        logger.info("createNewFile : " + micFile.getPath() + ", result : " + fileResult);
                        micStream = new FileOutputStream(micFile);
                        micStream.write(data);
                        micStream.flush();
                    } catch (IOException e){
                        e.printStackTrace();
                        logger.info("writeMicAudio : " + e.getMessage());
                    }
                }
            }
        }
    }

}
