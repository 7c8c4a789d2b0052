/*
 * Downloads one task's resource over HTTP, either appending it to the task's target file so an
 * interrupted download can resume, or collecting it in memory when no target file is set. run
 * drives prepare, which checks the stop flag, the network and the target file and sets the resume
 * offset in bytesSoFar, then connects and passes the reply to handleResponse, which streams the
 * body through transferData. Each step yields an integer status: 1 is success, 7 becomes a
 * RetryException that run retries, and any other value becomes a FailureException whose status is
 * copied to the task. Retry count, redirect count, ETag, content length and last-modified time are
 * kept in the DownloadStore under short keys.
 */
package download;

import app.ipcheck.Logger;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.wx.Log2;
import app.network.NetworkHelper;
import util.StringBuilders;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Downloads a task's resource into its target file, or into memory when no target file is set.
 */
public class FileDownloadTask extends NetworkTask {
	
	/**
	 * Receives onStart, onProgress and onComplete; on success handleResponse calls onComplete, and
	 * run calls it after a failure or after the retries run out.
	 */
	public final DownloadListener listener;

	public FileDownloadTask(@NonNull Context context, @NonNull DownloadTask newTask,
	                        @NonNull   DownloadListener listener) {
		super(context, newTask);
		this.listener = listener;
	}

	//download a file
	@Override
	public void run() {
		((DownloadStore) store).putInt("nf",0);
		// The retry counter "nf" is reset just above, so each run gets its own budget; the loop
		// repeats only through continue after a RetryException and otherwise leaves through the
		// break after one pass.
		while (true) {
			try {
				prepare(task,listener);
			} catch (RetryException ex) {
				// Trace: counts 0, 1 and 2 each store the next value, sleep three seconds and try
				// again, so prepare runs at most four times; at count 3 the task ends with status
				// 497. A missing key reads as 3, which ends at once.
				int times = ((DownloadStore) store).getInt("nf",3);
				if(times < 3) {
					((DownloadStore) store).putInt("nf",times+1);
					if(BuildFlags.DEBUG) {
						Logger.warn("Retry Download "+times+" times",ex);
					}
					try {
						// An interrupt only cuts the pause short; the retry still happens.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
					}
					continue;
				} else {
					// stop() runs before onComplete, so isStopped is already true when the
					// listener sees the final status.
					task.status = 497;
					stop();
					listener.onComplete(context,task, null);
				}
			} catch (FailureException ex) {
				if(BuildFlags.DEBUG) {
					StringBuilder sb = StringBuilders.create("Download Failed ");
					String msg = ex.message;
					Logger.warn(sb.append((msg == null?null:msg)).toString(),ex);
				}
				// The status from prepare or handleResponse becomes the task's final status; 200
				// also arrives here when prepare finds the file already complete.
				task.status = ex.status;
				// 492 discards the partial file, so the next download of this task starts from
				// byte zero instead of appending to bytes that failed a check.
				if(task.status == 492) {
					if(task.targetFile != null) {
						task.targetFile.delete();
					}
				}
				stop();
				listener.onComplete(context,task, null);
			}
			break;

		}
	}
	
	/**
	 * Turns the server's reply into a status for prepare: 1 after the body is stored and
	 * onComplete has run; 7 to reconnect (changed resource, redirect, 416 or 412, 503, read
	 * error); 600 when stopped; 8, 9 or 492 for failures. An IOException from reading the response
	 * code goes to the caller, which retries.
	 */
	public final int handleResponse(@NonNull HttpURLConnection conn, @NonNull DownloadTask task, @NonNull DownloadListener listener) throws IOException {
		int responseCode = conn.getResponseCode();
		if(BuildFlags.DEBUG) {
			int retryTimes = ((DownloadStore) store).getInt("nf",3);
			StringBuilder builder = StringBuilders.create("received response for ");
			builder.append(conn.getURL());
			builder.append(" statusCode=");
			builder.append(responseCode);
			builder.append(" retryTime=");
			builder.append(retryTimes);
			Logger.debug(builder.toString());
		}
		// The Last-Modified time is saved for every response code, before the code is examined.
		long lastMod = conn.getLastModified();
		ContentValues values = new ContentValues();
		values.put("tln", lastMod);
		((DownloadStore) store).row.update(values);

		int status = 0;

		
		switch (responseCode) {
		case HttpURLConnection.HTTP_PARTIAL:
		case HttpURLConnection.HTTP_OK:
			if(BuildFlags.DEBUG) {
				Logger.debug("readResponseHeaders");
			}
			String contentDisposition = conn.getHeaderField("Content-Disposition")==null?"":conn.getHeaderField("Content-Disposition");
			String stringLocation = conn.getHeaderField("Content-Location")==null?"":conn.getHeaderField("Content-Location");

			String currentETag = conn.getHeaderField("ETag")==null?"":conn.getHeaderField("ETag");

			// The ETag saved by an earlier attempt is read before the new one overwrites it; if
			// both are non-empty and differ, the bytes on disk belong to another version, so the
			// file is deleted and 7 makes run reconnect and start fresh.
			String oldHeldETag = ((DownloadStore) store).row.getValues().getAsString("het");

			((DownloadStore) store).putString("het", currentETag);
			boolean cannotResume = false;
			if (!TextUtils.isEmpty(currentETag) && !TextUtils.isEmpty(oldHeldETag) && !oldHeldETag.equals(currentETag)) {
			    if(BuildFlags.DEBUG) {
			          Log2.log("header=",currentETag);
			    }
				if(BuildFlags.VERBOSE) {
					Logger.debug("Service resouce has changed, download cannot be resumed");
				}
				if(task.targetFile != null) {
					task.targetFile.delete();
				}
				cannotResume = true;
			}			
			if(cannotResume) {
				status = 7;
			} else {				
				//get content length
				String transferEncoding = conn.getHeaderField("Transfer-Encoding");
				// With a Transfer-Encoding header the Content-Length is not stored, so "hcl" keeps
				// any value saved earlier.
				if (transferEncoding == null) {
					String contentLength = conn.getHeaderField("Content-Length")==null?"":conn.getHeaderField("Content-Length");

					((DownloadStore) store).putString("hcl", contentLength);
				} else {
					//ignore
					if(BuildFlags.VERBOSE) {
						Logger.debug("ignoring content-length because of xfer-encoding");
					}
				}
				
				if(BuildFlags.VERBOSE) {
				    Logger.debug("Content-Disposition: "+ contentDisposition);
				    Logger.debug("Content-Length: "+ ((DownloadStore) store).row.getValues().getAsString("hcl"));
				    Logger.debug("Content-Location: "+ stringLocation);
				    Logger.debug("Target File: "+ task.targetFile);
				    Logger.debug("ETag: "+ ((DownloadStore) store).row.getValues().getAsString("het"));
				    Logger.debug("Transfer-Encoding: "+ transferEncoding);
				}
				
				// The body must have a known size, either a stored Content-Length or chunked
				// encoding; otherwise 492 fails the download and run deletes the file.
				boolean noSizeInfo = TextUtils.isEmpty(((DownloadStore) store).row.getValues().getAsString("hcl")) && (transferEncoding == null || !transferEncoding.equalsIgnoreCase("chunked"));
				if(noSizeInfo) {
					status = 492;
				} else {
					
					if (isStopped() ) {
						status = 600;
					} else {
						// bytesSoFar was set by prepare to the length already on disk, so the
						// listener learns the resume offset.
						listener.onStart(context, task,bytesSoFar);

						OutputStream out = null;
						if(task.targetFile != null) {
							try {
								// Append mode keeps the bytes from earlier attempts so the new
								// bytes follow them.
								out = new FileOutputStream(task.targetFile,true);
							} catch (FileNotFoundException fe ) {
								if(BuildFlags.VERBOSE) {
									fe.printStackTrace();
								}
								return 492;
							}

						} else {
							out = new ByteArrayOutputStream();
						}
						InputStream in = null;
						String contentEncoding = conn.getContentEncoding();
						try {
							in = conn.getInputStream();
							if (in != null) {
								// The body is decoded only when Content-Encoding names gzip or
								// deflate; other encodings are written as received.
								if (contentEncoding != null && contentEncoding.contains("gzip")) {
									in = new GZIPInputStream(in);
								} else if (contentEncoding != null && contentEncoding.contains("deflate")) {
									in = new InflaterInputStream(in);
								}
								// transfer data
								status = transferData(task, listener, in, out);
							} else {
								status = 7;
							}
						}catch (IOException ex) {
							// A failure opening or wrapping the stream is treated like a dropped
							// connection and retried.
							status = 7;
						} finally {
							try {
								out.close();
							} catch (IOException ioe) {
								// ignored
							}
							if (in != null) {
								try {
									in.close();
								} catch (IOException ioex) {
									// ignored
								}
							}
						}


						// Only status 1 completes: in memory mode the buffer's bytes go to
						// onComplete, in file mode null does because the data is on disk. The
						// store entry keyed by the MD5 of the URL is removed afterwards.
						if (status == 1) {
							task.status = 200;
							stop();
							if(task.targetFile != null) {
								listener.onComplete(context, task,null);
							} else {
								listener.onComplete(context, task,((ByteArrayOutputStream) out).toByteArray());
							}
							String hash = Md5Util.md5(task.url);
							((DownloadStore) store).remove(hash);


						}
					}
				}
			}

			break;
		case HttpURLConnection.HTTP_MOVED_PERM:
        case HttpURLConnection.HTTP_MOVED_TEMP:
        case HttpURLConnection.HTTP_SEE_OTHER:
        case 307:
			// A missing "rc" reads as 5, so redirects are followed only when a count below 5 was
			// stored earlier; at 5 or more the download fails with 8.
			int redirectCount = ((DownloadStore) store).getInt("rc",5);
			
			if(redirectCount < 5) {
                
                String location = conn.getHeaderField("Location");
                if (location != null) {
                    // Handle both absolute and relative redirect URIs
                    if(BuildFlags.VERBOSE) {
                        Log2.log("Location :",location);
                    }
                    try {                        
					    // The Location is resolved against the task URL and the result is stored
					    // in task.cookie; a URISyntaxException in either URL fails with 9 without
					    // raising the redirect count.
					    URI uri = new URI(this.task.url);
					    URI redirectUri = uri.resolve(new URI(location));
					    task.cookie = redirectUri.toString();
                    } catch (URISyntaxException e) {
                    	if(BuildFlags.VERBOSE) {
                            Logger.error("Couldn't resolve redirect URI " + location + " for " + this.task.url);
                    	}
                        task.cookie = null;
                        status = 9;
                        break;
                    }                    

                    redirectCount++;
                    ((DownloadStore) store).putInt("rc",redirectCount);

                }
                // Status 7 makes run reconnect; it is returned even without a Location header, in
                // which case the count is not raised and only the retry budget limits the loop.
                status = 7;
			} else {
				status = 8;
			}
			break;
                
		case 416:
		case HttpURLConnection.HTTP_PRECON_FAILED:
			// A 412 with no stored ETag is a plain failure; otherwise the partial file is stale,
			// so it is deleted and the ETag cleared before reconnecting from zero.
			if (responseCode == HttpURLConnection.HTTP_PRECON_FAILED
					&& TextUtils.isEmpty(((DownloadStore) store).row.getValues().getAsString("het"))) {
				if(BuildFlags.DEBUG) {
					Logger.debug("Download failed for other responses:"+responseCode);
				}
				status = 9;
				break;
			}
			if(task.targetFile != null) {
				
				boolean deleted = task.targetFile.delete();
				if(BuildFlags.VERBOSE) {
					Logger.debug("Obsoleted file deleted, start a new file, removed:"+deleted);
				}
			    
			}
			((DownloadStore) store).putString("het", "");
			status = 7;
			break;
		case HttpURLConnection.HTTP_UNAVAILABLE:
			if(BuildFlags.DEBUG) {
				Logger.debug("Got HTTP response code 503");
			}
			status = 7;
			break;
				default:
					if(BuildFlags.DEBUG) {
						Logger.debug("Download failed for other responses:"+responseCode);
					}
					status = 9;
					break;
		}
		return status;

	}

	/**
	 * Copies in to out in 4096-byte chunks, adding each chunk to bytesSoFar (the running total
	 * including resumed bytes) and to transferred (bytes from this response only). Returns 1 at
	 * end of stream when the sizes agree, 7 on read or write errors, 492 on a size mismatch,
	 * excess or low storage, and 600 when stopped.
	 */
	public final int transferData(@NonNull DownloadTask task, @NonNull DownloadListener listener,@NonNull InputStream in,@NonNull OutputStream out) {
		 
		byte data[] = new byte[4096];
		long transferred = 0;
		int status;
		while (true) {

        
			// For file targets downloadedBytes is the expected total, checked before each read;
			// exceeding it means the server sent more than expected. In memory mode there is no
			// limit.
			if(task.downloadedBytes > 0 && this.bytesSoFar > task.downloadedBytes && task.targetFile != null) {

				if(BuildFlags.VERBOSE) {
					Logger.debug("File size exceeds");
				}
				return 492;

			}
			
			int length;
			try {
				length = in.read(data);
			} catch (IOException e) {

				return 7;
			}

			if (length == -1) {
				
				String contentLengthStr = ((DownloadStore) store).row.getValues().getAsString("hcl");
				boolean contentLengthMismatch = false;
				if (!TextUtils.isEmpty(contentLengthStr)) {
					// Worked case: resuming at 1000 of 5000 bytes, a Content-Length of 4000 must
					// equal transferred (4000), and bytesSoFar (1000 + 4000) must equal
					// downloadedBytes (5000). A non-numeric "hcl" throws NumberFormatException,
					// which prepare turns into 491.
					long expectedLength = Long.parseLong(contentLengthStr);
					if (transferred != expectedLength) {
						contentLengthMismatch = true;
					}
					
				}
				if (task.downloadedBytes > 0 && task.downloadedBytes != bytesSoFar) {
					contentLengthMismatch = true;
				}
				
				if(BuildFlags.VERBOSE) {
					Logger.debug("handle end of stream, excepted size:"+contentLengthStr +", byte transferred this time:"+transferred+", totalBytes:"+ task.downloadedBytes+", bytesSoFar:"+bytesSoFar+", matches:"+(!contentLengthMismatch));
				}
				// In memory mode a mismatch is ignored and the download still succeeds.
				if (contentLengthMismatch && task.targetFile != null) {		
					status = 492;				
				} else {								
					status = 1;									
					listener.onProgress(context, task,this.task.downloadedBytes);
				}
				break;
			}

			this.bytesSoFar += length;
			transferred += length;

			try {
				out.write(data, 0, length);
				out.flush();
				
			}catch (IOException e) {

				// After a write error, the free space on the file's filesystem decides between 492
				// (no room for this chunk) and 7 (retry). The path must lie under the download
				// cache or the app's files directory; any other path throws
				// IllegalArgumentException, which prepare maps to 491.
				if(this.task.targetFile != null) {
					
					String path = this.task.targetFile.getAbsolutePath();
					File root = Environment.getDownloadCacheDirectory();
					if (!path.startsWith(root.getPath())) {
						root = context.getApplicationContext().getFilesDir();
						if (!path.startsWith(root.getPath())) {

							throw new IllegalArgumentException("Cannot determine filesystem root for " + path);
						}
					}
					//check available size
					StatFs stat = new StatFs(root.getPath());
					long availableBlocks = (long) stat.getAvailableBlocks();

					
					// getBlockSize() returns an int, but multiplying by the long block count keeps
					// the product in long arithmetic.
					long available = stat.getBlockSize() * availableBlocks;
					if(available < (long)length) {
						return 492;
					}
				}
				return 7;
			}
			listener.onProgress(context, task,this.bytesSoFar);
			// The stop flag is checked after each chunk, so a stop takes effect within one
			// 4096-byte write.
			if (isStopped()) {
				return 600;
			}			
		}
		
		return status;
	}
	
	
	/**
	 * Flags the task as stopped.
	 */
	public void stop() {
		// Priority 2 is the stop marker; isStopped reads it under the same lock on the task, so a
		// stop set on another thread is seen.
		synchronized (task) {
			task.priority = 2;
		}
	}
	
	//handles response and status
	public final void prepare(@NonNull DownloadTask task, @NonNull DownloadListener listener) throws FailureException, RetryException {
		// Status 1 means connect, 10 means the file is already complete, and 492 means the target
		// is unusable; memory downloads go straight to the connection.
		int status;
		if (isStopped()) {
			this.task.status = 600;
			throw new FailureException(this.task.status," task stop");
		}		
		if(BuildFlags.DEBUG) {
			Logger.debug(StringBuilders.create("start download ").append(task.toString()).toString());
		}
		if(!NetworkHelper.isNetworkConnected()) {
			throw new FailureException(195,"no allow network");
		} 
		if(task.targetFile == null) {
			status = 1;
		} else if (task.downloadedBytes <= 0) {
			status = 492;
		} else {		
			String filename = task.targetFile.getAbsolutePath();
			boolean validFilename = false;
			if(!TextUtils.isEmpty(filename)) {
				// Only the first run of slashes is collapsed; the path must then start with the
				// download cache, app files or data directory.
				filename = filename.replaceFirst("/+", "/");
				validFilename = filename.startsWith(Environment.getDownloadCacheDirectory().toString())
						|| filename.startsWith(context.getFilesDir().toString())
						|| filename.startsWith(Environment.getDataDirectory().toString());
			}
			
			if (!validFilename) {
				status = 492;
			} else {

				if (task.targetFile.exists()) {
					long fileLength = task.targetFile.length();
					// An empty leftover file is deleted and the download starts at zero; a shorter
					// or longer file resumes at its length; a file exactly downloadedBytes long is
					// already done.
					if(fileLength == 0) {
						if(BuildFlags.VERBOSE) {
							Logger.debug("Obsoleted file deleted");
						}
						task.targetFile.delete();
						bytesSoFar = 0;
						status = 1;
					} else {
						if (BuildFlags.VERBOSE) {
							Logger.debug("Download resumed from:" + fileLength);
						}
						if (fileLength != this.task.downloadedBytes) {
							bytesSoFar = fileLength;
							status = 1;
						}else {
							status = 10;
						}
					}
				}else {
					bytesSoFar = 0;
					status = 1;
					File parent = task.targetFile.getParentFile();
					if (parent != null) {
						boolean succeed = CacheUtils.ensureDir(parent);
						if (!succeed) {
							status = 492;
						}
					}
				}
			}

		}
		if(status == 10) {
			// A finished file reaches run as a FailureException carrying 200, so the listener gets
			// onComplete with status 200 and no network traffic.
			throw new FailureException(HttpURLConnection.HTTP_OK, "Download already finished");
		}
		
		
		if(status == 1) {
			HttpURLConnection conn = null;
			try {
				// An IOException from creating, connecting or reading becomes a retry; any other
				// Throwable, including runtime exceptions from handleResponse or transferData,
				// ends with 491.
				conn = createConnection(context, task,false);
				conn.connect();
				status = handleResponse(conn,task,listener);
				
			} catch (IOException ioex) {
				if(BuildFlags.DEBUG) {
					Logger.warn("HttpURLConnection connect failed",ioex);
				}
				throw new RetryException();
			}catch(Throwable ex) {
				if(BuildFlags.DEBUG) {
					Logger.warn("HttpURLConnection connect failed",ex);
				}
				status = 491;
			}finally {
				if(conn != null) {
					// The connection is released whether the response succeeded, failed or threw.
					conn.disconnect();
				}
			}
		}
		// 7 from any step is retried by run; every other value besides 1, such as 600 or 492, ends
		// the task through FailureException.
		if(status != 1) {
			if (status == 7) {
				throw new RetryException();
			}
			throw new FailureException(status,"target file error");
		} 	
		
	}		
	
	public final boolean isStopped() {
		synchronized (task) {
			return task.priority == 2;
		}
	}

}
