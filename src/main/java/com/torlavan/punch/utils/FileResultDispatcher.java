package com.torlavan.punch.utils;

import java.io.File;

public class FileResultDispatcher {

    /**
     * Wraps the selected file path in a File object and hands it to the callback.
     *
     * @param selectedPath            - the file path to generate a File object from
     * @param fileCallback            - the callback that gets the File object
     */
    public static void handleSelectedFile(String selectedPath, final String originalName, FileCallback fileCallback) {
        // The path is wrapped as given without checking that it exists. A null path throws before
        // the callback runs.
        File fileResult = new File(selectedPath);
        fileCallback.onFileReady(fileResult);
    }
}
