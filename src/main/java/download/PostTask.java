/*
 * Sends a byte body as a request and hands the whole response to the listener in memory. run loops
 * over post, which opens the connection, writes the body with writeBody and reads the reply in
 * handleResponse; status 1 is success, 7 becomes a RetryException retried up to three more times
 * three seconds apart, and any other value becomes a FailureException. Redirect count, ETag and
 * last-modified time use the same DownloadStore keys as downloads.
 */
package download;

import app.ipcheck.Logger;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.wx.Log2;
import app.network.NetworkHelper;
import util.StringBuilders;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class PostTask extends NetworkTask {

	/**
	 * The same context and task given to the superclass, kept in fields used throughout.
	 */
	public final Context postContext;
	public final DownloadListener listener;
	public final byte[] body;
	public final DownloadTask postTask;
	public PostTask(@NonNull Context context,@NonNull byte[] body,@NonNull DownloadTask newTask,@NonNull DownloadListener listener) {
		super(context, newTask);
		this.postContext = context;
		this.postTask = newTask;
		// downloadedBytes holds the body length here, not a count of received bytes.
		postTask.downloadedBytes = body.length;

		this.listener = listener;
		this.body = body;

	}
	@Override
	public void run() {
		((DownloadStore) store).putInt("nf",0);
		while (true) {
			try {
				post(this.postTask,body, this.listener);
			} catch (RetryException ex) {
				// Same budget as downloads: counts 0 to 2 retry, so post runs at most four times.
				int times = ((DownloadStore) store).getInt("nf", 3);
				if (times < 3) {
					((DownloadStore) store).putInt("nf", times + 1);
					if (BuildFlags.DEBUG) {
						Logger.warn("Retry post "+times+" times", ex);
					}
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
					}
					continue;
				}
				// Once retries run out the listener is told with a null result, and the task's
				// status is left as it was.
				this.listener.onComplete(postContext,postTask, null);
			} catch (FailureException ex) {
				if(BuildFlags.DEBUG) {
					StringBuilder sb = StringBuilders.create("post Failed ");
					String msg = ex.message;
					Logger.warn(sb.append((msg == null?null:msg)).toString(),ex);
				}
				postTask.status = ex.status;
				this.listener.onComplete(postContext,postTask, null);
			}

			break;
		}
	}
	/**
	 * Starts at 7, so a 200 or 206 whose stream is null or fails to read is retried, and reads the
	 * whole body into memory. Success calls onComplete with the bytes and removes the store entry
	 * keyed by the MD5 of the URL.
	 */
	public final int handleResponse(@NonNull HttpURLConnection conn,@NonNull DownloadTask task,@NonNull  DownloadListener listener) throws IOException {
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
		long lastMod = conn.getLastModified();
		ContentValues values = new ContentValues();
		values.put("tln", lastMod);
		((DownloadStore) store).row.update(values);
		int status = 7;
		

		
		switch (responseCode) {
		case HttpURLConnection.HTTP_PARTIAL:
		case HttpURLConnection.HTTP_OK:

			String contentEncoding = conn.getContentEncoding();
			byte[] rstData = null;
			InputStream is = null;
			try {
				is = conn.getInputStream();


				if (is != null) {
					if (contentEncoding != null && contentEncoding.contains("gzip")) {
						is = new GZIPInputStream(is);
					} else if (contentEncoding != null && contentEncoding.contains("deflate")) {
						is = new InflaterInputStream(is);
					}
					// The body is collected in 1024-byte reads into a growing buffer, with no size
					// limit.
					int BUFFER_SIZE = 1024;
					ByteArrayOutputStream bais = new ByteArrayOutputStream(BUFFER_SIZE);
					byte[] buffer = new byte[BUFFER_SIZE];

					int len = 0;
					while (-1 != (len = is.read(buffer, 0, BUFFER_SIZE))) {
						bais.write(buffer, 0, len);
					}
					rstData = bais.toByteArray();

				}
			}catch (IOException ex) {
				status = 7;
			}finally {
				try {
					if(is != null) {
						is.close();
					}
				}catch (IOException ioex) {
					// ignored
				}
			}
			
			if(rstData != null) {
				task.status = 200;
				listener.onComplete(postContext, task,rstData);
				String key = Md5Util.md5(task.url);
				((DownloadStore) store).remove(key);
				status = 1;
			}

			
			break;
		case HttpURLConnection.HTTP_MOVED_PERM:
		case HttpURLConnection.HTTP_MOVED_TEMP:
		case HttpURLConnection.HTTP_SEE_OTHER:
		case 307:
			// A missing "rc" reads as 5, so redirects are followed only when a lower count was
			// stored; the resolved target goes to task.cookie and 7 reconnects.
			int redirectCount = ((DownloadStore) store).getInt("rc",5);
			
			if(redirectCount < 5) {
                
                String location = conn.getHeaderField("Location");
                if (location != null) {
                    // Handle both absolute and relative redirect URIs
                    if(BuildFlags.VERBOSE) {
                        Log2.log("Location :", location);
                    }
                    try {                        
					    URI uri = new URI(postTask.url);
					    URI redirectUri = uri.resolve(new URI(location));
					    task.cookie = redirectUri.toString();
                    } catch (URISyntaxException e) {
                    	if(BuildFlags.VERBOSE) {
                            Logger.error("Couldn't resolve redirect URI " + location + " for " + postTask.url);

                    	}
                        task.cookie = null;
                        status = 9;
                        break;
                    }
                    


                    redirectCount++;
                    ((DownloadStore) store).putInt("rc", redirectCount);

                }
                status = 7;
			} else {
				status = 8;
			}
			break;
		case 416:
		case HttpURLConnection.HTTP_PRECON_FAILED:
			// There is no file to delete here; only the stored ETag is cleared before retrying,
			// and a 412 without a stored ETag fails with 9.
			if (responseCode == HttpURLConnection.HTTP_PRECON_FAILED
					&& TextUtils.isEmpty(((DownloadStore) store).row.getValues().getAsString("het"))) {
				if(BuildFlags.DEBUG) {
					Logger.debug("Download failed for other responses:"+responseCode);
				}
				status = 9;
				break;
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
	 * Any error while writing, an IOException included, becomes FailureException 9, so a failed
	 * send is not retried; closing the data stream also closes the connection's output stream.
	 */
	public final void writeBody(@NonNull HttpURLConnection conn, byte[] body) throws IOException,FailureException {
		DataOutputStream out = null;
		try {
			out = new DataOutputStream(conn.getOutputStream());
			out.write(body);
			out.flush();
		}catch(Throwable ex) {
			if(BuildFlags.DEBUG) {
				Logger.warn("HttpURLConnection sendPost failed",ex);
			}
			throw new FailureException(9,"sendPost error");
		}finally {
			if(out != null) {
				try {
					out.close();
				}catch(IOException ex) {

				}

			}

		}
	}

	//handles response and status
	public final void post(@NonNull DownloadTask task,@NonNull byte[] body,@NonNull DownloadListener listener) throws FailureException, RetryException {
		int status;
		if(BuildFlags.DEBUG) {
			StringBuilder sb = StringBuilders.create("start post ");
			String url = task.url;
			sb.append(url == null?null:url);
			Logger.debug(sb.toString());
		}
		if(!NetworkHelper.isNetworkConnected()) {
			throw new FailureException(195,"no allow network");
		} 

		HttpURLConnection conn = null;
		try {
			// The body is written before handleResponse asks for the response code. An IOException
			// from createConnection or handleResponse becomes a retry, while writeBody's
			// FailureException passes straight to run.
			conn = createConnection(postContext, task,true);
			writeBody(conn,body);
			
				status = handleResponse(conn,task,listener);
			
			// 7 becomes a retry here; other values fall through to the check below.
			if(status == 7) {
					throw new RetryException();
			}


		} catch (IOException ioex) {
			if(BuildFlags.DEBUG) {
				Logger.warn("HttpURLConnection connect failed",ioex);
			}
			throw new RetryException();
		}finally {
			if(conn != null) {
				conn.disconnect();
			}

		}
		
		// Any status other than 1, such as 8 or 9, ends the post with that status.
		if(status != 1) {
			throw new FailureException(status,"post error");
		} 
	}

	
}
