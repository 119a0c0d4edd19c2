/*
 * Bridges Java callers to a native library loaded once, building command-line style argument
 * arrays and running them through native convert or convertGM inside a task. One instance is
 * shared: GetInstance creates it on the first call with that call's AppState and returns the same
 * object afterwards, ignoring later arguments. If the library failed to load, the running methods
 * show an error through ioHelper instead of reaching native code. run_convert_magick waits for a
 * ConvertGmTask and returns the result it wrote. The jpegoptim helpers only assemble arguments and
 * pass them to run_with_args.
 */
package org.belvavan.imagesizereducer;

import java.util.ArrayList;

import app.helpers.ImageUtils;
import app.log.Log;
import app.main.StorageUtils;
import memory.AppState;

public class GamesGrehImgUtils {
    private static GamesGrehImgUtils INSTANCE=null;

    private AppState m_sharedobjects;
    /**
     * Set only when loadLibrary succeeds; run_with_args and run_convert_magick check it before any
     * native call.
     */
    private boolean m_library_loaded_successfully=false;
    private final String LIBRARY_STR_MSG="CRITICAL: Native library not loaded. App cannot work due to improper installation. Please reinstall app from PlayStore.";

    private GamesGrehImgUtils(AppState sharedobjects) {
        m_sharedobjects=sharedobjects;
        // Temp directories are prepared before the library loads, so they exist even when loading
        // fails.
        StorageUtils.prepareTempDirs(sharedobjects);
        try {
            System.loadLibrary("gamesgreh_img_utils");
            m_library_loaded_successfully=true;
        } catch (UnsatisfiedLinkError ule) {
            Log.logError(ule);
        }
    }

    //singleton, created on the first call
    public static GamesGrehImgUtils GetInstance(AppState sharedobjects){
        if(INSTANCE!=null)return INSTANCE;
        INSTANCE=new GamesGrehImgUtils(sharedobjects);
        return INSTANCE;
    }
    public native int convert(String[] args);
    public native int convertGM(String[] args);

    // ====================================================================== //
    // Caller Function Capable of Taking Arguments in any cmdline command //
    // ====================================================================== //
    public void run_with_args(final String[] mlist,final String path_to_write) {

        if(!m_library_loaded_successfully){
            m_sharedobjects.ioHelper.showError(LIBRARY_STR_MSG);
            return;
        }
        ConvertTask ct=new ConvertTask(this,mlist);
        // Hands the arguments to a ConvertTask and runs it through runAndWait with 100; no result
        // goes back to the caller.
        ImageUtils.runAndWait(ct,100);
    }
    /* convert using imagemagick  command,command only */
    public int run_convert_magick(String input_filepath, String _param_output_file, String[] _param_options, boolean delBadInput) {
        // A one-element array lets the task write the native result back; it stays -1 if the
        // library is missing or the task never sets it.
        int[] Result=new int[1];
        Result[0]=-1;
        if(!m_library_loaded_successfully){
            m_sharedobjects.ioHelper.showError(LIBRARY_STR_MSG);
            return Result[0];
        }
        try{

            ArrayList<String> as = new ArrayList<>();
            as.add("convert");
            // Empty input or output paths are left out, and options go between them in order. For
            // example, input a.png, options {-resize, 50%} and output b.jpg give convert a.png
            // -resize 50% b.jpg.
            if (input_filepath.length() > 0) as.add(input_filepath);
            if (_param_options != null)
                for (int i = 0;i < _param_options.length;i++)
                    as.add(_param_options[i]);
            if (_param_output_file.length() > 0) as.add(_param_output_file);

            String[] mlist = new String[as.size()];
            as.toArray(mlist);
            ConvertGmTask ct=new ConvertGmTask(this,Result,mlist);
            ImageUtils.runAndWait(ct,100);
            Log.logWithTag(null, "Result: " + Result[0]);
            // Any result other than 1 counts as failure, and with delBadInput the input file is
            // then deleted.
            if (Result[0] != 1 && delBadInput) {
                m_sharedobjects.ioHelper.deleteFile(input_filepath);
            }
        }catch (Exception e)
        {
            Log.logException(e);
        }
        return Result[0];
    }
    // ====================================================================== //
    // Reducing Functions
    // ====================================================================== //

    //Reduces using jpegoptim
    public void jpegoptim_reducer(String path_file_to_reduce,String path_to_save_output,String target_size_in_percent) {
        try{
            ArrayList<String> as = new ArrayList<String>();
            // Produces jpegoptim -o --dest=DIR --size=N FILE, with N passed through as given.
            as.add("jpegoptim");
            as.add("-o");
            as.add("--dest=" + path_to_save_output);
            as.add("--size=" + target_size_in_percent);

            as.add(path_file_to_reduce);

            String[] mlist = new String[as.size()];
            as.toArray(mlist);

            run_with_args(mlist, path_file_to_reduce);

        }
        catch (Exception e)
        {
            Log.logException(e);
        }
    }
    //Strips Data
    public void exif_etc_strip(String path_file_to_strip, String path_to_save_output,boolean strip_exif,boolean strip_comments,boolean strip_iptc,boolean strip_icc,boolean strip_xmp)
    {
        try {
            ArrayList<String> as = new ArrayList<String>();
            as.add("jpegoptim");

            // Each true flag adds one strip option before the output options; with every flag
            // false, jpegoptim still runs with only -o and --dest.
            if (strip_exif) as.add("--strip-exif");
            if (strip_comments) as.add("--strip-com");
            if (strip_iptc) as.add("--strip-iptc");
            if (strip_icc) as.add("--strip-icc");
            if (strip_xmp) as.add("--strip-xmp");

            as.add("-o");
            as.add("--dest=" + path_to_save_output);
            as.add(path_file_to_strip);

            String[] mlist = new String[as.size()];
            as.toArray(mlist);

            run_with_args(mlist, path_file_to_strip);
        }
        catch (Exception e)
        {
            Log.logException(e);
        }

    }
    public String get_output_directory()
    {
        return (String)m_sharedobjects.settings.getPref("", "OUT_DIR");
    }
}
