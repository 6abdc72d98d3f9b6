/*
 * Locates the project home directory and reads the account credentials stored beneath it.
 * getMemoHome prefers the MEMO_HOME environment variable and otherwise falls back to the parent of
 * the working directory. loadPasswordStore resolves the .password folder under that home and
 * decodes the account's file.
 */
package cz.mivonex.memo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Logger;

public class MemoPaths {
    
    public static final String 
        MEMO_HOME_ENV = "MEMO_HOME",
        PASSWORD_FOLDER_NAME = ".password";
    
    public static final Logger LOG = Logger.getLogger(MemoPaths.class.getName());

    /**
     * All members are static; constructing an instance throws.
     */
    public MemoPaths() {
        throw new UnsupportedOperationException("This class is not instantiable");
    }
    
    public static File getMemoHome() {
        String memoHome = System.getenv(MEMO_HOME_ENV);
        if (memoHome != null) {
            // The variable's path is returned without checking that it exists.
            return new File(memoHome);
        }
        
        String current = System.getProperty("user.dir");  
        LOG.info("Environment property " + MEMO_HOME_ENV + " is not set. Trying to use working directory " + current);
        if (current == null) {
            throw new IllegalStateException("Please set environment property " + MEMO_HOME_ENV + " to path where the project is located");
        }
        
        File folder = new File(current);
        if (!folder.exists()) {
            throw new IllegalStateException("Please set environment property " + MEMO_HOME_ENV + " to path where the project is located");
        }
        
        // Returns the parent of the working directory, so a working directory of /work/memo/server
        // yields /work/memo; at a filesystem root this returns null.
        return folder.getParentFile();
    }

    public static PasswordStore.Credentials loadPasswordStore(PasswordStore.PasswordFile account) {
        File store = new File(getMemoHome(), PASSWORD_FOLDER_NAME);
        if (!store.exists()) {
            throw new IllegalStateException("Password store folder does not exist");
        }
        try {
            // Any IOException, including one for a missing account file, is rethrown as
            // IllegalStateException; only the folder's existence is checked beforehand.
            return PasswordStore.decode(new FileInputStream(new File(store, account.getFileName())));
        } catch (IOException e) {
            throw new IllegalStateException("Password store reading failed", e);
        }
    }
}
