/*
 * Opens a password-protected store backed by a database file, deriving an AES key and verifying it
 * outside the constructor on the main handler. The constructor copies the password and posts a
 * task that runs tryLoad under the instance lock. That task then sets loaded and failed, wakes
 * waiting threads, and removes the store from the shared instances map on failure. get hands out
 * one DatabaseLoader per name, creating it and posting its init task on first request. isValid
 * reports whether loading finished without failure.
 */
package download;

import android.content.Context;

import app.file.SystemUtils;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptedDatabase extends SecureStore
{
    public CipherState cipherState;
    public Context appContext = null;
    public File databaseFile = null;
    public String databaseName;
    public char[] password = null;
    public String derivedKey = null;
    public int openMode = 0;
    /**
     * loaded becomes true once the load task ends, whatever the outcome; failed only carries
     * meaning after that.
     */
    public boolean loaded = false;
    public boolean failed = false;
    /**
     * Holds one loader per requested name; it is guarded by its own monitor in get.
     */
    public HashMap<String, DatabaseLoader> pendingLoaders;
    public LoaderConfig loaderConfig = null;

    public EncryptedDatabase(Context ctx, String name, char[] password, int mode)
    {
        this.pendingLoaders = new HashMap<String, DatabaseLoader>();
        this.appContext = ctx.getApplicationContext();
        this.databaseName = name;
        this.databaseFile = ctx.getDatabasePath(name);
        this.openMode = mode;
        // A private copy keeps later changes to the caller's array from affecting the stored
        // password.
        char[] pwdCopy = new char[password.length];
        System.arraycopy(password, 0, pwdCopy, 0, password.length);
        this.password = pwdCopy;
        this.derivedKey = deriveKey(pwdCopy);
        this.loaderConfig = new LoaderConfig(this.appContext, this.databaseName);

        // Loads the cipher state on the main handler and drops this store from the cache if that fails
        Runnable task = new Runnable() {
            @Override
            public void run() {

                synchronized(EncryptedDatabase.this) {
                    boolean ok = false;
                    try {
                        ok = tryLoad();
                    } finally {
                        // These are set in finally so that an exception from tryLoad still marks
                        // the store as loaded and failed, because ok stays false. Threads waiting
                        // on this monitor are woken either way.
                        loaded = true;
                        failed = !ok;
                        EncryptedDatabase.this.notifyAll();
                        if(loaded && failed) {
                            Map<String, SecureStore> map = instances;
                            synchronized(map) {
                                instances.remove(databaseName);
                            }
                        }
                    }
                }
            }
        };

        MainThread.handler.post(task);
    }

    @Override
    public DatabaseConnection get(String name)
    {
        DatabaseLoader loader;
        // After a failed load every call throws. Before loading ends, loaders are still handed
        // out.
        if(loaded && failed)
            throw new RuntimeException("mLoaded && mFailedToLoad == true");
        HashMap hashmap = pendingLoaders;
        synchronized(hashmap) {
            DatabaseLoader loader1 = pendingLoaders.get(name);
            // A queued, loading or loaded store is served by its loader; only a new name gets one.
            if(loader1 != null)
                return loader1;
            loader = new DatabaseLoader(loaderConfig, this, name);
            SecureStoreInitTask task = new SecureStoreInitTask (this, loader, name);
            MainThread.handler.post(task);
            pendingLoaders.put(name, loader);
        }
        return loader;
    }

    @Override
    public boolean isValid()
    {
        // The first check reads the flags without the lock as a quick exit. The second reads them
        // under this instance's lock, the same lock the load task holds while setting them.
        if(loaded && failed) {
    	    return false;
    	} else {
    		synchronized(this) {
    			return loaded && !failed;
    		}
    	}
    }

	public static String deriveKey(char[] password) {
		// Each char takes two bytes, so a 6-char password gives 12 bytes; each char is first cast
		// to a byte, keeping its low 8 bits.
		byte[] pwdBytes = new byte[password.length * 2];
		for (int i = 0; i < password.length; i++) {
			byte low = (byte) password[i];
			pwdBytes[2 * i] = low;
			pwdBytes[2 * i + 1] = (byte) (low >> 8);
		}
		return CryptoUtil.hash('a', pwdBytes);
	}

    public final boolean tryLoad() {
        boolean ok = true;

        // Mode 1 requires an existing database file; in other modes a missing file is allowed.
        if (!databaseFile.exists() && openMode == 1) {
            ok = false;
        }
		if (ok) {
	    	SaltStore saltStore = new SaltStore(loaderConfig, this.databaseName, "tcfb3352c2df335696c6bc631932c6a61a4cdf318");

			String pwdAppend = appContext.getPackageName();
	    	// The key material is the password, package name and database name joined together.
	    	// For example, lengths 8, 11 and 5 give 24 chars, with the parts at offsets 0, 8 and
	    	// 19.
	    	char[] combined = new char[password.length + pwdAppend.length() + databaseName.length()];
	    	System.arraycopy(password, 0, combined, 0, password.length);
	    	System.arraycopy(pwdAppend.toCharArray(), 0, combined, password.length, pwdAppend.length());
	    	System.arraycopy(databaseName.toCharArray(), 0, combined, password.length + pwdAppend.length(), databaseName.length());
	    	CipherState state = new CipherState(this.databaseName, saltStore, combined);

          	String saltKey = CryptoUtil.digest(state.name + "tb295d117135a9763da282e7dae73a5ca7d3e5b11");
          	// The salt is stored under a name-derived key, so later opens reuse it and derive the
          	// same AES key. A new 32-byte salt is made only when none is stored.
          	byte[] salt = saltStore.load(saltKey);
          	boolean generateSalt = (salt == null);
          	if (generateSalt) {
	          	salt = new byte[32];
	          	SecureRandom rand;
	          	synchronized(CryptoUtil.class) {
	          		if(CryptoUtil.secureRandom == null) {
	          			try {
	          				CryptoUtil.secureRandom = new SecureRandom();
	          			} catch(NullPointerException e) {}
	          		}
	          		rand = CryptoUtil.secureRandom;
	          	}
	          	if(rand != null) {
	          		rand.nextBytes(salt);
	          	} else {
	          		Random rand2 = new Random();
	          		rand2.nextBytes(salt);
	          	}
	            // A non-positive result from put counts as a failed write and stops loading.
	            if(state.saltStore.put(saltKey, salt) <= 0) {
	            	ok = false;
	            }
          	}

            SecretKey key = null;
          	if(ok) {
		        PBEKeySpec keySpec = null;
				try {
					keySpec = new PBEKeySpec(state.password, salt, 37, 128);
					SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWITHSHAAND256BITAES-CBC-BC");
			        SecretKey derivedKey = keyFactory.generateSecret(keySpec);
			        // The PBE factory output is rewrapped as a plain AES key for the ciphers
			        // created below.
			        key = new SecretKeySpec(derivedKey.getEncoded(), "AES");
				} catch(Exception e) {
					e.printStackTrace();
					ok = false;
				}
          	}

            if(ok) {
    			Cipher encipher = CipherFactory.create("AES/CBC/PKCS5Padding");
    			Cipher decipher = CipherFactory.create("AES/CBC/PKCS5Padding");
				if(encipher == null || decipher == null) {
	            	ok = false;
				}
                if(ok) {
                	state.key = key;
                	state.encCipher = encipher;
                	state.decCipher = decipher;

    			    // The password is zeroed only after key derivation, because the PBEKeySpec
    			    // above reads it.
    			    char[] pwd = state.password;
                    if(pwd != null && pwd.length != 0) {
                        for(int i = 0; i < pwd.length; i++)
                            pwd[i] = 0;
                    }
                    state.password = null;
                }
            }

            if(ok) {
                // This is a check value. On first open the int 1 is encrypted and stored; on later
                // opens it must decrypt back to 1, so a key different from the one that wrote it
                // fails the load. Both paths use an IV derived from the same key name.
                String nullHashKey = CryptoUtil.digest(state.name + "t26a26ebfab9b4e5f9f39784402706fd6efdf7081");
                byte[] nullHashStored = state.saltStore.load(nullHashKey);
                boolean needsWritingNullHash = (nullHashStored == null);
                if(needsWritingNullHash) {
                    byte[] data = state.encrypt(SystemUtils.intToBytes(1), CryptoUtil.deriveIv(nullHashKey, 16));
                    if(state.saltStore.put(nullHashKey, data) <= 0)
                        ok = false;
                } else {
                    byte[] data = state.decrypt(nullHashStored, CryptoUtil.deriveIv(nullHashKey, 16));
                    if(!(data != null && SystemUtils.bytesToInt(data) == 1)) {
                        ok = false;
                    }
                }
            }

            // cipherState is assigned only on full success, so it stays null after any failed
            // load.
            if(ok) {
			    this.cipherState = state;
			}
		}
		return ok;
    }
}
