// Stand-in for the storage library's storage (not served by any registry here): the folder that
// files are kept under.
package com.sromku.simple.storage;

import java.io.File;

public class Storage extends File {

    Storage(File directory) {
        super(directory.getPath());
    }
}
