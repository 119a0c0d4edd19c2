/*
 * Shrinks, converts, joins, strips and crops images on Android. It combines in-memory Bitmap JPEG
 * encoding with a convert tool reached through GamesGrehImgUtils. The batch methods convertFiles,
 * joinImages and processFiles walk an ImagePathList, copy each enabled item to temp and turn
 * HEIF/HEIC into JPG through convertToJpg. They post progress to state.progress and collect
 * failures into one message stored in lastMessage. Size targets go through reduceFileSize, which
 * searches JPEG quality, or reduceResolution, which lowers pixel count first by scaling,
 * sample-size decoding or repeated percentage resizes. compressToTargetSize and scaleToTargetSize
 * are the shared bisection searches that both paths end in.
 */
package org.belvavan.imagesizereducer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.belvavan.activities.ImageViewActivity;

import app.helpers.ImageUtils;
import app.paths.NameUtils;
import app.log.Log;
import app.main.ImageItem;
import app.main.ImagePathList;
import app.task.DualList;
import app.task.ObjectList;
import app.task.FileUtils;
import memory.AppState;
import misc.MiscUtils;

/**
 * Holds per-run state for the batch methods; the static helpers take everything they need as
 * arguments and read or write none of these fields.
 */
public final class ImageReducer {
	/**
	 * Set only when a batch ends with failures or skips and never cleared at the start of a run,
	 * so after a run without failures it still holds the previous run's failure text.
	 */
	public String lastMessage;
	
	/**
	 * Read between files by the three batch loops; each of them resets it to false on entry, so a
	 * cancel requested before a run starts is discarded.
	 */
	public AtomicBoolean cancelled = new AtomicBoolean (false);
	
	/**
	 * Copied from statusMessage before each file's progress post and sent beside the per-file
	 * "Processing n of m" text.
	 */
	public String progressMessage;
	public ImagePathList heicFiles = new ImagePathList ();
	public ImagePathList processedFiles = new ImagePathList ();
	public ImagePathList resultFiles = new ImagePathList ();
	
	/**
	 * Advice shown during batch work; the constructor swaps it for a short wait text on API levels
	 * below M.
	 */
	private String statusMessage = "IMPORTANT:\nDisable battery optimization before working on bigger or lots of files. Android can kill app running in background to save memory. Another way is to keep app running on top & screen on.";
	
	public ImageReducer () {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) statusMessage = "Please wait...";
	}
	
	/**
	 * Writes the item's file at getFilePath() as a JPG at getPath() and reports success, returning
	 * false without touching anything when both paths are equal. A result of 1 from
	 * run_convert_magick counts as success; any other value, and every HEIF/HEIC input, goes to
	 * the Bitmap path below.
	 */
	public static boolean convertToJpg (GamesGrehImgUtils gImageUtils, ImageItem imageItem) {
		String inputFile = imageItem.getFilePath ();
		String outputFile = imageItem.getPath ();
		if (inputFile.equals (outputFile)) return false;
		
		int result;
		boolean useBitmapFallback;
		
		// HEIF/HEIC goes straight to the bitmap decoder
		if (MiscUtils.containsAny (FileUtils.getExtension (inputFile).toLowerCase (Locale.ENGLISH), "heif", "heic")) {
			result = 0;
			useBitmapFallback = true;
		}
		else {
			// icons: convert only the first frame
			if (imageItem.getExtension ().endsWith ("ico")) result = gImageUtils.run_convert_magick (inputFile + "[0]", outputFile, null, false);
			else result = gImageUtils.run_convert_magick (inputFile, outputFile, null, false);
			// Any code but 1 from the convert call triggers the Bitmap fallback, which can still
			// turn the overall result into success.
			useBitmapFallback = result != 1;
		}
		
		if (useBitmapFallback) {
			int bitmapResult = -1;
			// A return other than 1, or an exception, leaves result at its earlier value, 0 for
			// HEIF/HEIC or the convert tool's failing code, so the method then returns false.
			try {
				if (ImageUtils.compressAndSave (inputFile, outputFile, Bitmap.CompressFormat.JPEG) == 1) bitmapResult = 1;
			} catch (Exception e) {
				bitmapResult = 3;
				Log.logException (e);
			}
			
			// The EXIF orientation is copied even when the bitmap encoding failed; -1 from
			// getExifOrientation means none was read and nothing is written. Errors here are only
			// logged and do not change the result.
			try {
				int orientation = ImageUtils.getExifOrientation (inputFile);
				Log.logMessage ("exif_orientation: " + inputFile + " : " + orientation);
				if (orientation != -1) ImageUtils.setExifOrientation (orientation, outputFile);
			} catch (Exception e) {
				Log.logException (e);
			}
			
			if (bitmapResult == 1) result = 1;
		}
		
		return result == 1;
	}
	
	/**
	 * Converts the on-screen crop selection into pixel coordinates of the original file and hands
	 * the job to a CropTask run with a progress display; it returns early with a status message
	 * when the view has no image rectangle.
	 */
	public static void cropImage (MainActivity activity, final AppState state, final CropImageView imageView, String inputFile, int inputWidth, int inputHeight, boolean reduceToSize, int targetSizeKb) {
		Rect wholeImageRect = imageView.getWholeImageRect();
		
		if (wholeImageRect == null) {
			String msg = "Crop information not available";
			ImageUtils.showStatusMessage(msg, activity, false);
			return;
		}
		
		Rect originalCropRect = imageView.getCropRect();
		float imageRectWidth = wholeImageRect.width();
		float imageRectHeight = wholeImageRect.height();
		Rect cropInfo = new Rect ();
		
		// map the crop rect from view coordinates to image pixels
		cropInfo.left = (int) (originalCropRect.left * (float) inputWidth / imageRectWidth);
		// Example: an input 4000 pixels wide shown in a 1000-wide image rect, with a crop from 250
		// to 750, maps to left 1000 and right 3000; height is scaled the same way with
		// inputHeight.
		cropInfo.right = (int) ((float) inputWidth * originalCropRect.right / imageRectWidth);
		cropInfo.top = (int) (originalCropRect.top * (float) inputHeight / imageRectHeight);
		cropInfo.bottom = (int) ((float) inputHeight * originalCropRect.bottom / imageRectHeight);
			
		GamesGrehImgUtils gImgUtils = GamesGrehImgUtils.GetInstance(state);
		String outDir = (String) state.settings.getPref("", "OUT_DIR"), workDir = state.settings.getTmpDir();
		
		String filename = FileUtils.getFileName (inputFile);
		
		// The random number from 0 to 9999 goes into the base name through
		// NameUtils.replaceBaseName; the same name is used for the output in OUT_DIR and for the
		// temporary copy under getTmpOutDir().
		String randomSuffix = "_crop_" + MiscUtils.randomInt(0, 9999);
		filename = NameUtils.replaceBaseName (filename, randomSuffix);
		String outputFile = outDir + filename;
		String outTmpFile = state.settings.getTmpOutDir() + filename;
		
		String statusMsg = "Cropping...";
		if (!reduceToSize) statusMsg = "Processing...";
		
		// saveOriginal is always the negation of copyToLocation, which is true only when
		// getCopyToDestDir() returns 1; CropTask receives both.
		boolean copyToLocation = false;
		if (state.settings.getCopyToDestDir()==1) copyToLocation = true;
		boolean saveOriginal = !copyToLocation;
		
		CropTask task = new CropTask (cropInfo, gImgUtils, inputFile, outputFile, reduceToSize, activity, state, workDir, targetSizeKb, outTmpFile, copyToLocation, saveOriginal, imageView, originalCropRect);
		ImageUtils.runWithProgress (activity, statusMsg, "Please wait...", null, task);
	}
	
	/**
	 * Reduces imageFile toward the outSize target in KB, written under outDir with the input's
	 * file name, returning null on success or hand-off and a message on failure. outSize must be a
	 * plain integer string, since Integer.parseInt runs outside any try block. When the target is
	 * at least 20% of the current size a quality-only reduceFileSize is enough; otherwise the
	 * pixel count is lowered first.
	 */
	static String reduceResolution (AppState state, String imageFile, long fileSizeKb, String outDir, String workDir, String outSize, GamesGrehImgUtils gImageUtils) {
		String currentFile = imageFile;
		String filename = FileUtils.getFileName (imageFile);
		String tempfile = outDir + filename;
		
		if (fileSizeKb < 5) {
			String msg =  "Input < 5KB not supported";
			Log.logWithTag (null, msg);
			return msg;
		}
		
		float reqSize = Integer.parseInt (outSize);
		// Example: a 200 KB target for an 800 KB file gives 0.25, so only quality is reduced; for
		// a 2000 KB file it gives 0.05 and the resolution paths run.
		float factor = reqSize / fileSizeKb;
		
		if (factor >= 0.2f) {
			state.reducer.reduceFileSize (state, gImageUtils, imageFile, fileSizeKb, outDir, "" + (int) reqSize + "KB");
			return null;
		}
		
		// When the setting is not 0 the whole Bitmap block is skipped and control goes straight to
		// the convert-tool loop; that loop also runs when the Bitmap block finishes without
		// success.
		if (state.settings.getUseImageMagickForReducer()==0)
		try {
			try {System.gc ();} catch (Exception e) {Log.logException (e);}
			
			Bitmap bmp = null;
			
			boolean processed = false;
			long availableHeap = state.memory.getAvailableMemory ();
			Log.logWithTag (null, "Available heap: " + availableHeap);
			BitmapFactory.Options imgBounds = ImageUtils.readImageBounds (imageFile);
			
			// largest side that fits in a third of the heap at 4 bytes per pixel
			int maxSide = (int) Math.sqrt (availableHeap / 3 / 4);
			// Example: 96 MiB of free heap gives sqrt(100663296 / 12), about 2896, so a 4000×3000
			// image, whose average side is 3500, skips the fast path and goes to the sample-size
			// loop.
			int inputPixels = (imgBounds.outWidth + imgBounds.outHeight) / 2;
			
			if (inputPixels <= maxSide) {
				Log.logWithTag (null, "Inside new fastmode resize-reducer");
				
				// The scaling pass targets five times the final size with a tolerance of 1% of the
				// original KB. Passing the image's own average side as req_pxl_offset keeps
				// scaleToTargetSize's trial encodings in memory whenever the decoded size matches
				// the bounds.
				float requiredSize = reqSize / 0.2f;
				int resizeSize = (imgBounds.outWidth + imgBounds.outHeight) / 2;
				
				try {
					FileInputStream fisBuffer;
					try {
						fisBuffer = new FileInputStream (imageFile);
					} catch (FileNotFoundException e) {
						Log.logException (e);
						return "Failed to read: " + imageFile;
					}
					
					try {
						bmp = BitmapFactory.decodeStream(fisBuffer, null, null);
					}
					catch (OutOfMemoryError e){Log.logError (e);}
					catch (Exception e) {Log.logException (e);}
					FileUtils.closeInput (fisBuffer);
					
					if (bmp != null) {
						processed = scaleToTargetSize (bmp, tempfile, resizeSize, (long) requiredSize, (long) (fileSizeKb * 0.01));
					}
				}
				catch (OutOfMemoryError e){Log.logError (e);} 
				catch (Exception e) {Log.logException (e);}
				
				if (bmp != null) bmp.recycle ();
				
				// The scaled file at tempfile is decoded again and quality-searched toward reqSize
				// with a tolerance of 1% of its own size; success returns null, and any failure
				// falls through to the sample-size loop, which writes to the same tempfile.
				if (processed == true) {
					try {System.gc ();} catch (Exception e) {Log.logException (e);}
					
					Bitmap bmpScaled = null;
					FileInputStream fisScaled = null;
					try {
						fisScaled = new FileInputStream (tempfile);
					}
					catch (FileNotFoundException e){
						Log.logException (e);
					}
					
					if (fisScaled != null) {
						try {
							bmpScaled = BitmapFactory.decodeStream(fisScaled, null, null);
						}
						catch (OutOfMemoryError e){Log.logError (e);} 
						catch (Exception e) {Log.logException (e);}
						FileUtils.closeInput (fisScaled);
					}
					
					if (bmpScaled != null) {
						long tolerance = (long) (FileUtils.getFileSize (tempfile) / 1024.0 * 0.01);
						processed = compressToTargetSize (bmpScaled, tempfile, (int) Math.sqrt (state.memory.getAvailableMemory () / 3 / 4), (long) reqSize, tolerance);
						bmpScaled.recycle ();
						if (processed == true) return null;
					}
				}
			}
			
			Log.logWithTag (null, "Inside old samplesize fastmode resize-reducer");
			
			bmp = null;
			BitmapFactory.Options options = new BitmapFactory.Options ();
			
			DualList resultSamples = new DualList ();
			// inSampleSize runs 128, 64, 32, 16, 8, 4, 2, at most seven decodes, each one giving a
			// larger image; 1 is never tried, so this path only writes images decoded at half size
			// or less.
			options.inSampleSize = 128;
			processed = false;
			
			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			
			while (options.inSampleSize > 1) {
				try {
					try {System.gc ();} catch (Exception e) {Log.logException (e);}
					
					FileInputStream fisBuffer;
					try {
						fisBuffer = new FileInputStream (imageFile);
					} catch (FileNotFoundException e) {
						Log.logException (e);
						return "Failed to read: " + imageFile;
					}
					
					try {
						bmp = BitmapFactory.decodeStream (fisBuffer, null, options);
					}
					catch (OutOfMemoryError e){
						Log.logError (e);
					}
					catch (Exception e) {Log.logException (e);}
					FileUtils.closeInput (fisBuffer);
					
					if (bmp != null) {
						// Decodes under 400 pixels in area are dropped unmeasured and the loop
						// moves on to the next smaller sample size.
						if (((bmp.getWidth () * bmp.getHeight ()) < 400)) {
							bmp.recycle ();
						}
						else {
							long convertedSize = -1;
							boolean isTooBig = false;
							// Free heap is read again on every pass, since earlier decodes and
							// recycles change it; quality 99 below gives the largest JPEG this
							// sample size can produce.
							maxSide = (int) Math.sqrt (state.memory.getAvailableMemory () / 3 / 4);
							
							if ((bmp.getWidth () >= maxSide) && (bmp.getHeight () >= maxSide)) isTooBig = true;
							
							if (isTooBig == false) {
								ByteArrayOutputStream stream = new ByteArrayOutputStream ();
								bmp.compress (format, 99, stream);
								convertedSize = stream.size ();
							}
							else {
								// too big to hold the compressed data in memory, measure via a temp file
								String tmpJpgName = System.currentTimeMillis () + ".jpg";
								String tempJpgFile = workDir + tmpJpgName;
								
								convertedSize = saveJpgAndGetSize (bmp, workDir, tmpJpgName);
								
								try {
									FileUtils.deleteFile (tempJpgFile);
								} catch (Exception e) {Log.logException (e);}
							}
							
							float convertedsizeKb = convertedSize / 1024.0F;
							//put the file-size at each sample-size for further reference
							if (convertedsizeKb > 0f) resultSamples.putPair(options.inSampleSize, convertedsizeKb);
							
							// Example with reqSize 100: a 2000 KB measure gives 0.05 and stops the
							// loop, since every later sample size decodes larger; 300 KB gives
							// 0.33 and runs the quality search; 80 KB gives 1.25, too small even
							// at quality 99, so the next sample size is tried.
							float factorPercentJpgTmp = reqSize / convertedsizeKb;
							
							if (factorPercentJpgTmp < 0.2f) break;
							
							if (factorPercentJpgTmp >= 0.2f && (factorPercentJpgTmp <= 1.0f)) {
								long tolerance = (long) (convertedsizeKb * 0.01);
								try {
									int tempSize = (int) Math.sqrt (state.memory.getAvailableMemory () / 3 / 4);
									processed = compressToTargetSize (bmp, tempfile, tempSize, (long) reqSize, tolerance);
								} catch (OutOfMemoryError e) {
									Log.logWithTag (null, "OutOfMemoryError while saving tmp jpg + loading as bitmap at "  + options.inSampleSize + " retrying different value");
								}
							}
							
							// The bitmap is recycled whether or not compressToTargetSize
							// succeeded; on success the result is already at tempfile.
							if (!bmp.isRecycled ()) bmp.recycle ();
							if (processed) return null;
						}
					}
				} catch (OutOfMemoryError e) {
					Log.logError (e);
					Log.logWithTag (null, "OutOfMemoryError for sampleSize " + options.inSampleSize + " retrying higher value. ");
				}
				
				options.inSampleSize /= 2;
				bmp = null;
			}
			
			//finding the sample size for lowest required size difference for reqSize
			int lowestOffset = Integer.MAX_VALUE, closestSampleIndex = -1;
			
			ObjectList results = resultSamples.getSecondList ();
			int resultCount = results.size ();
			for (int i = 0; i < resultCount; i++) {
				// Offsets are truncated to whole KB, and on a tie the earliest stored entry is
				// kept.
				int offset = Math.abs((int) (reqSize - (Float) results.get(i)));
				if (lowestOffset > offset) {
					lowestOffset = offset;
					closestSampleIndex = i;
				}
			}
			
			//Pick the entry having the found offset
			if (closestSampleIndex != -1) {
				try {
					FileInputStream fisBuffer = new FileInputStream (imageFile);
					try {
						options.inSampleSize = (Integer) resultSamples.getFirst (closestSampleIndex);
						float value = (Float) resultSamples.getSecond (closestSampleIndex);
						bmp = BitmapFactory.decodeStream (fisBuffer, null, options);
						FileUtils.closeInput (fisBuffer);
						if (bmp != null) {
							// The chosen sample is decoded again and quality-searched with a
							// tolerance of 1% of its recorded KB; an exception here, including a
							// missing file, is logged by the outer catch and leaves processed
							// false, so the convert-tool loop runs next.
							processed = compressToTargetSize (bmp, tempfile, (int) Math.sqrt (state.memory.getAvailableMemory () / 3 / 4), (long) reqSize, (long) (value * 0.01));
							bmp.recycle ();
						}
					} catch (OutOfMemoryError e) {
						Log.logError (e);
						FileUtils.closeInput (fisBuffer);
						Log.logWithTag (null, "OutOfMemoryError while reducing bmp at end");
					}
				} catch (Exception e) {
					Log.logException (e);
				}
			}
			
			if (processed == true) return null;
		}
		catch	(Exception e) {
			Log.logException (e);
			return "" + e.getMessage ();
		}
		
		Log.logWithTag (null, "Inside old IM resize-reducer");
		
		// Both ratios come from settings: the resize step, 0.75 by default and passed to the tool
		// as a percentage such as "75%", and the minimum target-to-size ratio, 0.2 by default, at
		// which quality reduction takes over.
		float factorPercentJpg = (Float) state.settings.getPref (0.75F, "F_PERCENT_RESIZE_JPG");
		String percentSizeJpg = "" + ((int) (100.0F * factorPercentJpg)) + "%";
		
		float factorPercentJpgTmp = (Float) state.settings.getPref (0.2F, "F_TARGET_MIN_JPG_SIZE_PERCENT");
		
		double lastKb = fileSizeKb;
		
		// shrink the resolution step by step until the quality reducer can reach the target
		while (true) {
			// Each pass resizes the previous result into the same temp name under workDir, so only
			// the latest step stays on disk; a failed convert sets currentFile to null, which the
			// check below treats as the end of the loop.
			String tempFile = workDir + filename;
			
			try {
				gImageUtils.run_convert_magick (currentFile, tempFile, new String [] {"-resize", percentSizeJpg}, true);
				currentFile = tempFile;
			}
			catch (Exception e) {
				Log.logException (e);
				currentFile = null;
			}
			
			double sizeKb = FileUtils.getFileSize (currentFile) / 1024.0F;
			
			if (currentFile == null || sizeKb < 1.0) break;
			
			// Quality reduction starts when a resize no longer brings the file below
			// factorPercentJpg of the previous size, or when the target is within the ratio limit.
			// Example with reqSize 100 from 2000 KB: 1200 KB is under 1500 and gives only 0.08, so
			// the loop resizes again; 450 KB gives 0.22 and hands over.
			if (sizeKb >= factorPercentJpg * lastKb) {
				// Deleting the destination first lets the existence check below tell whether this
				// reduceFileSize call wrote an output.
				try { FileUtils.deleteFile (outDir + FileUtils.getFileName (currentFile)); } catch (Exception e) {Log.logException (e);}
				state.reducer.reduceFileSize (state, gImageUtils, currentFile, (long) sizeKb, outDir, "" + (int) reqSize + "KB");
			}
			else if (reqSize / sizeKb >= factorPercentJpgTmp) {
				try {FileUtils.deleteFile (outDir + FileUtils.getFileName (currentFile)); } catch (Exception e) {Log.logException (e);}
				state.reducer.reduceFileSize (state, gImageUtils, currentFile, (long) sizeKb, outDir, "" + (int) reqSize + "KB");
			}
			else {
				lastKb = sizeKb;
				continue;
			}
			
			String newlyJpegOutfile = outDir + FileUtils.getFileName (currentFile);
			
			// When reduceFileSize wrote nothing, the resized temp file itself is moved to the
			// destination, keeping the resolution reduction.
			if (FileUtils.fileExists (newlyJpegOutfile))
				ImageItem.renameFile (newlyJpegOutfile, outDir + filename);
			else {
				Log.logWithTag (null, "File doesn't exist: " + currentFile);
				ImageItem.renameFile (currentFile, outDir + filename);
				Log.logWithTag (null, "Renamed resized file to outfile as quality reduce didn't worked");
			}
			
			return null;
		}
		
		// Reached only after a resize gave a file under 1 KB or failed; the temp file is removed
		// and a failure message is returned.
		FileUtils.deleteFile (currentFile);
		String msg = "Failed to reduce resolution of " + imageFile + " at : " + workDir;
		Log.logWithTag (null, msg);
		return msg;
	}
	
	/**
	 * Writes inputFile into outputDir under the same file name at about outSize by searching JPEG
	 * quality on a decoded Bitmap. It runs the JpegoptimTask instead when the image is too big to
	 * decode, decoding fails or yields null, or the search records no size. Inputs under 1 KB are
	 * skipped with only a log line.
	 */
	public static void reduceFileSize (AppState state, GamesGrehImgUtils gImageUtils, final String inputFile, long last_size_kb, String outputDir, final String outSize) {
		if (last_size_kb < 1) {
			String msg =  "Skipping file < less than 1024 bytes: " + inputFile + ", KB: " + last_size_kb;
			Log.logWithTag (null, msg);
			return;
		}
		
		JpegoptimTask task = new JpegoptimTask (outputDir, inputFile, gImageUtils, outSize);
		
		boolean processed = false;
		long availableHeap = state.memory.getAvailableMemory ();
		Log.logWithTag (null, "Available heap: " + availableHeap);
		BitmapFactory.Options imgBounds = ImageUtils.readImageBounds (inputFile);
		
		int maxSide = (int) Math.sqrt (availableHeap / 3 / 4);
		int inputPixels = (imgBounds.outWidth + imgBounds.outHeight) / 2;
		
		// too big to decode in memory
		if (inputPixels > maxSide) {
			FileUtils.runSafely (task);
			return;
		}
		
		// resizeSize is 1.1 times the average side, so compressToTargetSize treats the decoded
		// bitmap as not too big and measures its trials in memory whenever the decoded size
		// matches the bounds.
		int resizeSize = (int) ((imgBounds.outWidth + imgBounds.outHeight) / 2.0f * 1.1f);

		long source_file_size_kb = FileUtils.getFileSize (inputFile) / 1024;
		if (source_file_size_kb==-1) return;
		
		String sizeofvalue = outSize.toLowerCase (Locale.ENGLISH);
		
		// Examples with an 800 KB source: "50%" becomes 400, "200KB" becomes 200 and "2MB" becomes
		// 2048. A string with none of these units is read as KB, and anything left that is not an
		// integer makes Integer.parseInt throw out of this method.
		if (sizeofvalue.contains ("%")) {
			sizeofvalue = sizeofvalue.replace ("%", "");
			int percentageVal = Integer.parseInt (sizeofvalue);
			float bytemaexSize = (percentageVal * source_file_size_kb) / 100.0f;
			sizeofvalue = "" + (int) bytemaexSize;
		}
		else {
			if (sizeofvalue.contains ("kb")) {
				sizeofvalue = sizeofvalue.replace ("kb", "");
			}
			else if (sizeofvalue.contains ("mb")) {
				sizeofvalue = sizeofvalue.replace ("mb", "");
				int sizeofMB = Integer.parseInt (sizeofvalue);
				sizeofMB *= 1024;
				sizeofvalue = "" + sizeofMB;
			}
		}
		
		long targetSizeKb = Integer.parseInt (sizeofvalue);
		// The tolerance is 1% of the source size, truncated: for 800 KB it is 8, so any result
		// from 392 to 408 KB for a 400 KB target is accepted at once.
		long tolerance = (long) (source_file_size_kb * 0.01);
		
		try {
			FileInputStream fisBuffer = null;
			try {
				fisBuffer = new FileInputStream(inputFile);
			} catch (FileNotFoundException e) {
				Log.logException (e);
				return;
			}
			
			Bitmap bmpTmp = null;
			BitmapFactory.Options options = new BitmapFactory.Options ();
			options.inPurgeable = true;
			
			// An OutOfMemoryError while decoding closes the stream and runs the task; other
			// exceptions reach the outer catch and are only logged.
			try {
				bmpTmp = BitmapFactory.decodeStream (fisBuffer, null, options);
			}
			catch (OutOfMemoryError e){
				Log.logError (e);
				FileUtils.closeInput (fisBuffer);
				FileUtils.runSafely (task);
				return;
			} 
			
			if (bmpTmp != null) {
				String outputFile = outputDir + FileUtils.getFileName (inputFile);
				
				processed = compressToTargetSize (bmpTmp, outputFile, resizeSize, targetSizeKb, tolerance);
				
				bmpTmp.recycle ();
				FileUtils.closeInput (fisBuffer);
				if (processed == false) FileUtils.runSafely (task);
			}
			else {
				FileUtils.closeInput (fisBuffer);
				FileUtils.runSafely (task);
			}
		} catch (Exception e) {
			Log.logException (e);
		}
	}
	
	/**
	 * Encodes bmp at quality 99 into outDir + tmpJpgName and returns the file size in bytes, not
	 * KB; out-of-memory or a file that cannot be opened returns 0. The file is left in place; the
	 * caller in reduceResolution deletes it.
	 */
	public static long saveJpgAndGetSize (Bitmap bmp, String outDir, String tmpJpgName) {
		long convertedSize = -1;
		String tempJpgFile = outDir + tmpJpgName;
		FileOutputStream tmpJpgfiout = null;
		
		try {
			tmpJpgfiout = new FileOutputStream (tempJpgFile);
			try {
				bmp.compress (Bitmap.CompressFormat.JPEG, 99, tmpJpgfiout);
			}
			catch (OutOfMemoryError e) {
				FileUtils.closeOutput (tmpJpgfiout);
				Log.logError (e);
				return 0;
			}
			
			FileUtils.closeOutput (tmpJpgfiout);
			
			convertedSize = FileUtils.getFileSize (tempJpgFile);
		}
		catch (FileNotFoundException e) {
			Log.logException (e);
			FileUtils.closeOutput (tmpJpgfiout);
			return 0;
		}
		
		return convertedSize;
	}
	
	// searches the JPEG quality that gives a file size close to the target
	public static boolean compressToTargetSize (Bitmap bmpTmp, String outputFile, int req_pxl_offset, final long target_file_size_kb, long original_file_tollerance_kb) {
		long min_size_offset_kb = target_file_size_kb - original_file_tollerance_kb;
		long max_size_offset_kb = target_file_size_kb + original_file_tollerance_kb;
		
		// Quality starts at 99 and the step at 49, halving after each trial; the loop ends on a
		// hit or once the step drops below 0.01, which allows at most 13 trials. Example with
		// target 100 KB: 300 KB at 99 moves to 50, then 80 KB at 50 moves to 74.5.
		float quality = 99, qualityStep = 49;
		
		try {
			boolean isTooBig = false;
			long compressedSizeKB = -1;
			DualList sizesList = new DualList ();
			
			// big bitmaps are compressed to a file instead of memory
			isTooBig = ((bmpTmp.getWidth() + bmpTmp.getHeight()) / 2) > req_pxl_offset;
			compressedSizeKB = target_file_size_kb;
			
			while  (quality > 0f && quality < 100f) {
				try {System.gc ();} catch (Exception e) {Log.logException (e);}
				
				OutputStream outStream = null;
				
				if (isTooBig) {
					FileUtils.deleteFile (outputFile);
					
					try {
						outStream = new FileOutputStream(outputFile);
					} catch (Exception ex) {
						Log.logException (ex);
						outStream = null;
					}
				}
				else outStream = new ByteArrayOutputStream ();
				
				try {
					bmpTmp.compress (Bitmap.CompressFormat.JPEG, (int) quality, outStream);
					compressedSizeKB = 0L;
					
					if (outStream instanceof FileOutputStream) {
						float sizeKb = FileUtils.getFileSize(outputFile);
						compressedSizeKB = (long) (sizeKb / 1024.0f);
					}
					else if (outStream != null) {
						float sizeKb = ((ByteArrayOutputStream) outStream).size();
						compressedSizeKB = (long) (sizeKb / 1024.0f);
					}
				}
				catch (OutOfMemoryError e) {
					Log.logError (e);
					compressedSizeKB = 0L;
				}
				catch (Exception e) {
					Log.logException (e);
					compressedSizeKB = 0L;
				}
				
				FileUtils.closeOutput (outStream);
				
				// A size of 0 means the trial failed and is not recorded; a size already recorded
				// at another quality is not stored again, so the first quality to give each size
				// is kept.
				if (compressedSizeKB > 0L) {
					ObjectList  sizes = sizesList.getSecondList();
					if (!sizes.contains(compressedSizeKB)) sizesList.putPair(quality, compressedSizeKB);
				}
				
				if ((compressedSizeKB >= min_size_offset_kb && compressedSizeKB <= max_size_offset_kb)
								|| compressedSizeKB == target_file_size_kb) {
					
					// In the file case the hit is already on disk, so it returns at once; in the
					// buffer case the loop exits and the closest-size pass below writes the file.
					if (isTooBig) {
						return true;
					}
					else break;
				}
				
				// binary search on the quality
				if (compressedSizeKB >= target_file_size_kb) {
					quality -= qualityStep;
				}
				else {
					quality += qualityStep;
				}
				// Quality stays within 1 to 99; the int cast at compress time means nearby float
				// qualities often repeat a size.
				if (quality >= 100f) quality = 99f;
				if (quality < 1f) quality = 1f;
				
				qualityStep = qualityStep * 0.5f;
				if (qualityStep < 0.01f) break;
			}
			
			//picking the quality whose size is closest to the target (both ways)
			ObjectList sizes = sizesList.getSecondList();
			int resultCount = sizes.size(), index = -1, minOffset = Integer.MAX_VALUE;
			
			for (int i = 0; i < resultCount; i++) {
				int offset = Math.abs((int) (target_file_size_kb - (Long) sizes.get(i)));
				if (minOffset > offset) {
					index = i;
					minOffset = offset;
				}
			}
			
			// With no recorded size every trial failed and the method returns false; otherwise the
			// closest quality is written even when it lies outside the window.
			if (index != -1)  {
				try {
					FileUtils.deleteFile (outputFile);
				} catch (Exception e) {Log.logException (e);}
				
				float qualityValue = (Float) sizesList.getFirst(index);
				
				FileOutputStream fileOut = null;
				
				try {
					fileOut = new FileOutputStream (outputFile);
					
					bmpTmp.compress (Bitmap.CompressFormat.JPEG, (int) qualityValue, fileOut);
				} catch (OutOfMemoryError e) {
					Log.logError (e);
				} catch (Exception e) {
					Log.logException (e);
				}
				FileUtils.closeOutput (fileOut);
				
				return true;
			}
		}
		catch (Exception e) {Log.logException (e);}
		
		return false;
	}
	
	// searches the scale factor that gives a JPEG file size close to the target
	public static boolean scaleToTargetSize (Bitmap bmpTmp, String outputFile, int req_pxl_offset, final long target_file_size_kb, long original_file_tollerance_kb) {
		long min_size_offset_kb = target_file_size_kb - original_file_tollerance_kb;
		long max_size_offset_kb = target_file_size_kb + original_file_tollerance_kb;
		
		// The factor starts at 0.99 with step 0.5, halving each pass until under 0.01, so at most
		// six trials run, with factors kept between 0.01 and 0.99. Example: a too-large first
		// result moves 0.99 to 0.49, then the second size moves it to 0.74 or 0.24.
		float resizeFactor = 0.99f, factorStep = 0.5f;
		
		try {
			boolean isTooBig = false;
			long compressedSizeKB = -1;
			DualList sizesList = new DualList ();
			Bitmap bmpRes = null;
			
			isTooBig = ((bmpTmp.getWidth() + bmpTmp.getHeight()) / 2) > req_pxl_offset;
			compressedSizeKB = target_file_size_kb;
			
			while  (resizeFactor > 0f && resizeFactor < 1f) {
				if (bmpRes != null) {
					bmpRes.recycle ();
					bmpRes = null;
				}
				
				try {System.gc ();} catch (Exception e) {Log.logException (e);}
				
				OutputStream outStream = null;
				
				int maxWidth = (int) (resizeFactor * bmpTmp.getWidth());
				int maxHeight = (int) (resizeFactor * bmpTmp.getHeight());
				
				try {
					bmpRes = Bitmap.createScaledBitmap(bmpTmp, maxWidth, maxHeight, false); 
				}
				catch (OutOfMemoryError e) {
					Log.logError (e);
				}
				
				// without a scaled bitmap only the factor is adjusted
				if (bmpRes != null) {
					if (isTooBig) {
						try {
							FileUtils.deleteFile (outputFile);
							
							try {
								outStream = new FileOutputStream(outputFile);
							} catch (Exception ex) {
								Log.logException (ex);
								outStream = null;
							}
						} catch (Exception ex) {Log.logException (ex);}
					}
					else outStream = new ByteArrayOutputStream ();
					
					try {
						bmpRes.compress (Bitmap.CompressFormat.JPEG, 90, outStream);
						compressedSizeKB = 0L;
						
						if (outStream instanceof FileOutputStream) {
							float sizeKb = FileUtils.getFileSize(outputFile);
							compressedSizeKB = (long) (sizeKb / 1024.0f);
						}
						else if (outStream != null) {
							float sizeKb = ((ByteArrayOutputStream) outStream).size();
							compressedSizeKB = (long) (sizeKb / 1024.0f);
						}
					}
					catch (OutOfMemoryError e) {
						Log.logError (e);
						compressedSizeKB = 0L;
					}
					catch (Exception e) {
						Log.logException (e);
						compressedSizeKB = 0L;
					}
					
					bmpRes.recycle ();
					FileUtils.closeOutput (outStream);
					
					if (compressedSizeKB > 0L) {
						ObjectList  sizes = sizesList.getSecondList();
						if (!sizes.contains(compressedSizeKB)) sizesList.putPair(resizeFactor, compressedSizeKB);
					}
					
					if ((compressedSizeKB >= min_size_offset_kb && compressedSizeKB <= max_size_offset_kb)
									|| compressedSizeKB == target_file_size_kb) {
						
						if (isTooBig) {
							return true;
						}
						else {
							bmpRes = null;
							break;
						}
					}
					
					bmpRes = null;
				}
				
				// binary search on the scale factor
				if (compressedSizeKB >= target_file_size_kb) {
					resizeFactor -= factorStep;
				}
				else {
					resizeFactor += factorStep;
				}
				if (resizeFactor >= 1f) resizeFactor = 0.99f;
				if (resizeFactor <= 0f) resizeFactor = 0.01f;
				
				factorStep = factorStep * 0.5f;
				if (factorStep < 0.01f) break;
			}
			
			//picking the scale factor whose size is closest to the target (both ways)
			ObjectList sizes = sizesList.getSecondList();
			int resultCount = sizes.size(), index = -1, minOffset = Integer.MAX_VALUE;
			
			for (int i = 0; i < resultCount; i++) {
				int offset = Math.abs((int) (target_file_size_kb - (Long) sizes.get(i)));
				if (minOffset > offset) {
					index = i;
					minOffset = offset;
				}
			}
			
			if (index != -1)  {
				FileUtils.deleteFile (outputFile);
				
				float resizeFactorVal = (Float) sizesList.getFirst(index);
				
				FileOutputStream fileOut = null;
				
				int maxWidth = (int) (resizeFactorVal * bmpTmp.getWidth());
				int maxHeight = (int) (resizeFactorVal * bmpTmp.getHeight());
				
				try {
					// The final copy is scaled with filtering enabled, while the trial copies were
					// scaled without it.
					bmpRes = Bitmap.createScaledBitmap(bmpTmp, maxWidth, maxHeight, true); 
				}
				catch (OutOfMemoryError e) {
					Log.logError (e);
				}
				
				if (bmpRes != null) {
					try {
						fileOut = new FileOutputStream (outputFile);
						bmpRes.compress (Bitmap.CompressFormat.JPEG, 90, fileOut);
						bmpRes.recycle ();
					} catch (OutOfMemoryError e) {
						Log.logError (e);
					} catch (Exception e) {
						Log.logException (e);
					}
				}
				
				FileUtils.closeOutput (fileOut);
				
				return true;
			}
		}
		catch (Exception e) {Log.logException (e);}
		
		return false;
	}
	
	/**
	 * Converts every enabled, existing item into outputFormat in the convert tool's output
	 * directory, HEIF/HEIC first passing through convertToJpg. Gallery formats are then saved to
	 * the gallery, and under scoped storage results are copied to the SAF location. Failures are
	 * counted and described in one message posted after the loop.
	 */
	public final void convertFiles (AppState state, ImagePathList inputFiles, String outputFormat) {
		cancelled.set(false);
		int totalFiles = inputFiles.size();
		ImageItem imageItem = null;
		
		GamesGrehImgUtils gImageUtils = GamesGrehImgUtils.GetInstance(state);
		int convertFailed = 0;
		String msg = "Some problem occurred for below files. \n";
		
		boolean saveMode = false;
		if (state.settings.getCopyToDestDir()==1) saveMode = true;
		boolean saveOriginal = !saveMode;
		boolean lastItem = false, onlyItem = false;
		
		// Both flags are true only for a one-item list and are never changed inside the loop;
		// every gallery save receives them unchanged.
		if (totalFiles == 1) {
			lastItem = true;
			onlyItem = true;
		}
		
		for (int currentFile = 0; currentFile < totalFiles && cancelled.get() == false; currentFile++) {
			imageItem = (ImageItem) inputFiles.get(currentFile);
			
			// Each item is copied to temp before its enabled check, so disabled items are copied
			// too.
			imageItem.copyToTemp (state);
			
			if (imageItem.isEnabled() == false) {
				continue;
			}
			
			if (cancelled.get()) break;
			
			String currentInputFile = imageItem.getFilePath();
			String currentOutputFile = currentInputFile;
			String fileName = FileUtils.getFileName (currentInputFile);
			
			progressMessage = statusMessage;
			
			String message = "Processing " + (currentFile + 1) + " " + "of" + " " + totalFiles + "\n\n" + fileName;
			// Example: index 2 of 4 posts 0.5 with the text "Processing 3 of 4", so the progress
			// value counts only files handled before this one.
			float progressFactor = currentFile/ ((float) totalFiles);
			
			state.progress.postResult(progressFactor, progressMessage, message);
			
			boolean processResult = true;
			
			if (FileUtils.fileExists (currentInputFile) == false) {
				processResult = false;
				convertFailed++;
				msg += "\n\nDoesn't exits: " + currentInputFile;
			}
			else {
				// convert to jpg
				if (MiscUtils.containsAny (FileUtils.getExtension (currentInputFile).toLowerCase(Locale.ENGLISH), "heif", "heic")) {
					processResult = convertToJpg (gImageUtils, imageItem);
					if (processResult == false) {
						convertFailed++;
						msg += "\nConvert " + imageItem.getFilePath () + " to JPG failed\n\n" + imageItem.getPath();
					}
					else {
						// After conversion the JPG at getPath() becomes the convert input and the
						// item's destination is updated to it.
						currentInputFile = imageItem.getPath ();
						imageItem.updateDestination(state, currentInputFile);
					}
				}
				
				if (processResult) {
					// The base name is taken from getFilePath(), not from the converted JPG path,
					// and then gets the new format's extension and a _CONV- tag with a random
					// number from 100 to 99999 placed by NameUtils.replaceBaseName.
					currentOutputFile = imageItem.getFilePath ();
					String fileName2 = FileUtils.getFileName (currentOutputFile);
					if (fileName2!=null) currentOutputFile = fileName2;
					//remove extension from the image
					currentOutputFile = currentOutputFile.replace ("." + FileUtils.getExtension (currentOutputFile), "");
					
					String outputDir = gImageUtils.get_output_directory ();
					String inputFile = currentInputFile;
					
					currentOutputFile = outputDir + currentOutputFile + "." + outputFormat;
					
					currentOutputFile = NameUtils.replaceBaseName (currentOutputFile, "_CONV-" + (MiscUtils.randomInt (100, 99999)));
					
					processResult = gImageUtils.run_convert_magick (inputFile, "" + currentOutputFile, null, false) == 1;
					if (processResult) {
						
						boolean failedToCopy = false;
						
						// Gallery formats are always saved to the gallery, with a SAF copy first
						// only in copy-to-destination mode; other formats are only copied to the
						// SAF location, and only under scoped storage. A null from
						// resolveOutputUri counts as a failure.
						if (MiscUtils.containsAny (outputFormat, "jpg", "jpeg", "png", "webp", "bmp", "gif")) {
							if (MainActivity.scopedStorage && saveMode) {
								Uri saveLocation = state.settings.getSafUri();
								if (state.resolveOutputUri(saveLocation, currentOutputFile) == null) failedToCopy = true;
							}
							ImageViewActivity.saveImageToGallery (state.progress.getActivity(), currentOutputFile, saveOriginal, lastItem, onlyItem);
						}
						else if (MainActivity.scopedStorage) {
							Uri saveLocation = state.settings.getSafUri();
							if (state.resolveOutputUri(saveLocation, currentOutputFile) == null) failedToCopy = true;
						}
						
						if (failedToCopy) {
							msg += "\n\nFailed to copy : " + currentOutputFile + " to save location.";
							convertFailed++;
						}
					}
					else {
						msg += "\n\nMay be invalid, Unsupported format or huge size: " + currentInputFile;
						convertFailed++;
					}
				}
			}
		}
		
		if (convertFailed > 0) {
			lastMessage = msg;
			state.progress.postMessage (lastMessage);
			Log.logWithTag (null, lastMessage);
		}
	}
	
	/**
	 * Runs one convert command built from extraCommands over all enabled, existing inputs, writing
	 * a JPG named ISR_ plus a random number in OUT_DIR, then saves it to the gallery and posts its
	 * path with the tag "joined".
	 */
	public final void joinImages (AppState state, ImagePathList inputFiles, String extraCommands) {
		
		cancelled.set(false);
		ImageItem imageItem = null;
		String currentInputFile = null;
		
		GamesGrehImgUtils gImageUtils = GamesGrehImgUtils.GetInstance(state);
		int totalFilesInList = inputFiles.size();
		
		gImageUtils.get_output_directory ();
		ObjectList skippedImages = new ObjectList ();
		
		boolean saveMode = false;
		if (state.settings.getCopyToDestDir()==1) saveMode = true;
		boolean saveOriginal = !saveMode;
		
		boolean lastItem = false, onlyItem = false;
		if (totalFilesInList == 1) {
			lastItem = true;
			onlyItem = true;
		}
		
		progressMessage = statusMessage;
		
		state.progress.postResult(0, progressMessage, "Processing...");
		
		ObjectList inputImages = new ObjectList ();
		
		String msg = "Below files skipped. May be input image size already less than selected output size, wrong format, wrong extension, non-standard image or something else.\n";
		String message = "Below files don't exist and therefore couldn't process: \n";
		
		int filesSkipped = 0;
		int convertFailed = 0;
		
		// collecting the input files
		for (int currentFile = 0; currentFile < totalFilesInList && (cancelled.get() == false); currentFile ++) {
			imageItem = (ImageItem) inputFiles.get(currentFile);
			
			imageItem.copyToTemp (state);
			
			if (imageItem.isEnabled() == false) {
				continue;
			}
			
			currentInputFile = imageItem.getFilePath();
			
			if (FileUtils.fileExists (currentInputFile) == false) {
				filesSkipped++;
				message += "\n\nDOESN'T EXIST: \n" + FileUtils.getFileName (currentInputFile);
				skippedImages.add (currentInputFile);
				continue;
			}
			
			// convert to jpg
			if (MiscUtils.containsAny (FileUtils.getExtension (currentInputFile).toLowerCase(Locale.ENGLISH), "heif", "heic")) {
				boolean processResult = convertToJpg (gImageUtils, imageItem);
				if (processResult == false) {
					convertFailed++;
					msg += "\nConvert " + imageItem.getFilePath () + " to JPG failed\n\n" + imageItem.getPath();
					skippedImages.add (currentInputFile);
					continue;
				}
				else {
					currentInputFile = imageItem.getPath ();
				}
			}
			
			inputImages.add (currentInputFile);
		}
		
		String output_image = (String) state.settings.getPref ("", "OUT_DIR") + "ISR_" + MiscUtils.randomInt (0, 99999) + ".jpg";
		
		// Example: "i1 i2 -append o1" with two collected inputs becomes both paths, -append and
		// the output path. Numbers follow the collected list, so a skipped file shifts later
		// inputs down, and placeholders beyond the count stay as literal text.
		String[] commandWiseSplit = extraCommands.split(" ");
		// replacing the placeholders i1, i2... with input files and o1 with the output file
		for (int s = 0; s < commandWiseSplit.length; s++)
		{
			for (int i1 = 0; i1 < inputImages.size (); i1++) {
				if ((commandWiseSplit[s].equals ("i" + (i1 + 1)))
					||
					(commandWiseSplit[s].equals ("I" + (i1 + 1)))) {
					commandWiseSplit[s] = (String) inputImages.get (i1);
				}
			}
			if (commandWiseSplit[s].equals ("o1") || commandWiseSplit[s].equals ("O1")) {
				commandWiseSplit[s] = output_image;
			}
		}
		
		// The convert call's return code is ignored; the join counts as done only when the output
		// file exists afterwards.
		gImageUtils.run_convert_magick ("", "", commandWiseSplit, true);
		if (FileUtils.fileExists (output_image)) {
			
			if (saveMode && MainActivity.scopedStorage) {
				Uri saveLocation = state.settings.getSafUri();
				state.resolveOutputUri(saveLocation, output_image);
			} 
			
			try {
				Comparable galleryResult = ImageViewActivity.saveImageToGallery (state.progress.getActivity(), output_image, saveOriginal, lastItem, onlyItem);
				// Without scoped storage the gallery call's result, cast to String, is posted;
				// with it, the output path is.
				String result = !MainActivity.scopedStorage ? (String) galleryResult : output_image;
				
				state.progress.postPair (result, "joined");
			} catch (Exception e) {Log.logException (e);}
		}
		
		if (convertFailed > 0 || filesSkipped > 0) {
			if (filesSkipped > 0) msg = message + "\n\n" + msg;
			lastMessage = msg;
			state.progress.postMessage (lastMessage);
			Log.logWithTag (null, lastMessage);
		}
		
		// Unlike convertFiles, this method and processFiles end by posting a result of 1000 with
		// null texts, after any failure message.
		state.progress.postResult(1000, null, null);
	}
	
	/**
	 * Applies one operation to every enabled, existing item, chosen by outputSizeMode: 1 reduces
	 * file size by quality, 2 reduces resolution, 3 strips metadata, 4 builds a blurred 500×500
	 * square, 5 runs custom convert arguments. outputSizeUnit carries the size for modes 1 and 2,
	 * the strip flags for mode 3 and the arguments for mode 5; paramListRaw is the name tag for
	 * mode 5.
	 */
	public final void processFiles (AppState state, ImagePathList inputFiles, int outputSizeMode, String outputSizeUnit, String paramListRaw) {
		cancelled.set(false);
		int totalFiles = inputFiles.size();
		ImageItem imageItem = null;
		String paramList = outputSizeUnit;
		if (outputSizeUnit == null) paramList = "";
		
		// The strip flags are substrings of outputSizeUnit, the same string that carries the size
		// or the custom arguments.
		boolean stripExif = paramList.contains ("EXIF");
		boolean stripCom = paramList.contains ("COM");
		boolean stripIptc = paramList.contains ("IPTC");
		boolean stripIcc = paramList.contains ("ICC");
		boolean stripXmp = paramList.contains ("XMP");
		
		GamesGrehImgUtils gImageUtils = GamesGrehImgUtils.GetInstance(state);
		int totalFilesInList = inputFiles.size();
		String fileName;
		
		String outputDir = gImageUtils.get_output_directory ();
		
		ObjectList inputImages = new ObjectList ();
		
		boolean saveMode = false;
		if (state.settings.getCopyToDestDir()==1) saveMode = true;
		
		boolean onlyItem = false, onlyItemCopy = false;
		if (totalFilesInList == 1) {onlyItem = true; onlyItemCopy = true; }
		
		String message = "Below files don't exist and therefore couldn't process: \n";
		boolean saveOriginal = !saveMode;
		
		int filesMissing = 0;
		int filesSkipped = 0;
		boolean processResult = false;
		
		String msg = "Below files skipped. May be input image size already less than selected output size, wrong format, wrong extension, non-standard image or something else.\n";
		
		for (int currentFile = 0; currentFile < totalFilesInList && cancelled.get() == false; currentFile++) {
			imageItem = (ImageItem) inputFiles.get(currentFile);
			
			imageItem.copyToTemp (state);
			
			if (imageItem.isEnabled() == false) {
				continue;
			}
			
			String currentInputFile = imageItem.getFilePath();
			String inputPath = currentInputFile;
			
			fileName = FileUtils.getFileName(inputPath);
			
			boolean fileExists = FileUtils.fileExists (inputPath);
			
			progressMessage = statusMessage;
			
			String message2 = "Processing " + (currentFile + 1) + " " + "of" + " " + totalFiles + "\n\n" + fileName;
			float progressFactor = currentFile/ ((float) totalFiles);
			
			state.progress.postResult(progressFactor, progressMessage, message2);
			
			if (!fileExists) {
				filesMissing++;
				message += "\n\nDOESN'T EXIST: \n" + FileUtils.getFileName (inputPath);
				inputImages.add (currentInputFile);
			}
			else {
				long last_size_kb = -1;
				long processResultSize = FileUtils.getFileSize(inputPath);
				
				// Items for which needsReduce() is true are converted to JPG first, except in mode
				// 3, where they are skipped as not JPG; the original size used in the summary is
				// then taken from the converted file.
				if (imageItem.needsReduce ()) {
					if (outputSizeMode == 3) {
						filesSkipped++;
						msg += "\n\nNOT A JPG: \n" + imageItem.getFilePath ();
						inputImages.add (currentInputFile);
						continue;
					}
					
					processResult = convertToJpg (gImageUtils, imageItem);
					if (!processResult) {
						filesSkipped++;
						msg += "\nConvert " + imageItem.getFilePath () + " to JPG failed\n\n" + imageItem.getPath();
						inputImages.add (currentInputFile);
						continue;
					}
					
					inputPath = imageItem.getPath ();
					
					processResultSize = FileUtils.getFileSize (inputPath);
				}
				
				File output_directory_file = new File ((String) state.settings.getPref ("", "OUT_DIR"));
				String output_file = (String) state.settings.getPref ("", "OUT_DIR") + FileUtils.getFileName (imageItem.getPath ());
				
				boolean permResult = true;
				
				// Before Android 10 the OUT_DIR folder must be writable, otherwise the item is
				// reported without write permission; from 10 on the check is skipped.
				if ((ImageUtils.isAndroid10OrLater==false) && output_directory_file.canWrite ()==false) permResult = false;
				
				if (permResult) {
					if (outputSizeMode != 1 && outputSizeMode != 2) {
						if (outputSizeMode == 3) {
							gImageUtils.exif_etc_strip (inputPath, outputDir, stripExif, stripCom, stripIptc, stripIcc, stripXmp);
							
							// The stripped file at output_file gets a unique _STRIP- name; if the
							// rename fails, output_file keeps the old path.
							String inputfile_fix = ImageItem.makeUniqueName (output_file, "_STRIP-");
							
							if (ImageItem.renameFile (output_file, inputfile_fix)) {
								output_file = inputfile_fix;
							}
						}
						else if (outputSizeMode == 4) {
							// blurred square background with the image centered on it
							String[] blurArgs = "-define jpeg:size=500x500 ( -clone 0 -resize 500x500! -blur 0x9 ) -resize 500x500> +swap -gravity center -compose over -composite".split (" ");
							output_file = ImageItem.makeUniqueName (output_file, "_DP-");
							gImageUtils.run_convert_magick (inputPath, "" + output_file, blurArgs, false);
						}
						else if (outputSizeMode == 5 && outputSizeUnit != null) {
							String[] splitCmd = outputSizeUnit.split (" ");
							
							if (paramListRaw != null) output_file = ImageItem.makeUniqueName (output_file, paramListRaw);
							else output_file = ImageItem.makeUniqueName (output_file, "_CPAR-");
							
							gImageUtils.run_convert_magick (inputPath, "" + output_file, splitCmd, false);
						}
					}
					else {
						try {
							File parent = new File(inputPath).getParentFile();
							if (parent != null) {
								String parentPath = parent.getAbsolutePath();
								String outDirPath = output_directory_file.getAbsolutePath();
								
								// Modes 1 and 2 skip, with a warning, any input whose folder is
								// the output folder itself.
								if (parentPath.equals(outDirPath)) {
									filesSkipped++;
									msg += "\n\nSERIOUS WARNING: Input location = Output location. Ignored this file : " + fileName + " / " + FileUtils.getFileName (inputPath);
									inputImages.add (currentInputFile);
									continue;
								}
							}
						}
						catch (Exception e) {
							Log.logException (e);
						}
						
						// Sizes are whole KB by integer division, so inputs under 1024 bytes are
						// skipped before any reduction.
						last_size_kb = FileUtils.getFileSize (inputPath) / 1024;
						if (last_size_kb < 1) {
							filesSkipped++;
							msg += "\n\nLess than 1KB are ignored: " + fileName + " / " + FileUtils.getFileName (inputPath);
							inputImages.add (currentInputFile);
							continue;
						}
						
						// The orientation is read before reducing and written back to the renamed
						// output only when it differs.
						int originalOrientation = ImageUtils.getExifOrientation (inputPath);
						
						if (outputSizeMode == 1) {
							FileUtils.deleteFile (output_file);
							
							state.reducer.reduceFileSize (state, gImageUtils, inputPath, last_size_kb, outputDir, outputSizeUnit);
							
							String inputfile_fix = ImageItem.makeUniqueName(output_file, "_SP-");
							
							if (ImageItem.renameFile (output_file, inputfile_fix)) {
								output_file = inputfile_fix;
							}
							
							// restore the orientation lost while reducing
							if (originalOrientation != ImageUtils.getExifOrientation (output_file)) {
								ImageUtils.setExifOrientation (originalOrientation, output_file);
							}
						}
						else {
							// The message returned by reduceResolution is not used; success is
							// judged below by the size of output_file.
							reduceResolution (state, inputPath, last_size_kb, outputDir, state.settings.getTmpDir (), outputSizeUnit, gImageUtils);
							
							String inputfile_fix = ImageItem.makeUniqueName (output_file, "_CS-");
							
							if (ImageItem.renameFile (output_file, inputfile_fix)) {
								output_file = inputfile_fix;
							}
							
							if (originalOrientation != ImageUtils.getExifOrientation (output_file)) {
								ImageUtils.setExifOrientation (originalOrientation, output_file);
							}
						}
					}
					
					long newSize =  FileUtils.getFileSize(output_file);
					
					Log.logWithTag (null, imageItem.getPath() + ", size: " + processResultSize);
					Log.logWithTag (null, output_file + ", size: " + newSize);
					
					// Example: 1,024,000 bytes reduced to 256,000 reports 1000KB, 250KB and a
					// total reduction of 75.0%; the percentage uses byte sizes while the KB
					// figures are truncated.
					if (totalFilesInList == 1 && newSize > 0 && output_file != null) {
						String results = "Original image size: " + (processResultSize / 1024) + "KB & new image size: " + (newSize / 1024) + "KB. Total reduction: " + (100 - 100*((double)newSize/(double)processResultSize)) + "%";
						
						if (saveMode && MainActivity.scopedStorage) {
							state.resolveOutputUri(state.settings.getSafUri(), output_file);
						}
						
						try {
							Comparable result = ImageViewActivity.saveImageToGallery (state.progress.getActivity(), output_file, saveOriginal, onlyItemCopy, onlyItem);
							if (!MainActivity.scopedStorage) output_file = (String) result;
							state.progress.postPair (output_file, results);
						} catch (Exception e) {Log.logException (e);}
					}
					else if (totalFilesInList > 1 && newSize > 0 && output_file != null) {
						try {
							if (saveMode && MainActivity.scopedStorage) {
								state.resolveOutputUri(state.settings.getSafUri(), output_file);
							}
							ImageViewActivity.saveImageToGallery (state.progress.getActivity(), output_file, saveOriginal, onlyItemCopy, onlyItem);
						} catch (Exception e) {Log.logException (e);}
					}
					else if (newSize <= 0) {
						filesSkipped++;
						msg += "\n\nOutput failed/ignored. Reasons: SIZE cannot be reduced, NOT A JPG, size < 1KB or very high size.\n" + fileName;
						inputImages.add (currentInputFile);
					}
				}
				else {
					filesSkipped++;
					msg += "\n\nNO WRITE PERMISSION : \n" + output_file;
					inputImages.add (currentInputFile);
				}
			}
		}
		
		// Missing-file lines are put before the skip lines only when at least one file was
		// missing.
		if (filesSkipped > 0 || filesMissing > 0) {
			if (filesMissing > 0) msg = message + "\n\n" + msg;
			lastMessage = msg;
			state.progress.postMessage (lastMessage);
			Log.logWithTag (null, lastMessage);
		}
		state.progress.postResult(1000, null, null);
	}
}
