package com.syveno.util.hotfolder;

import java.io.File;
import java.util.Observable;

/**
 * One watched folder; its observers get the inserted files, a File[], as the argument.
 */
@SuppressWarnings("deprecation")
public class ObservableHotFolder extends Observable {

    private final File folder;
    private boolean suspended;
    private File[] insertedFiles = new File[]{};

    public ObservableHotFolder(File folder) {
        this.folder = folder;
    }

    public File getFolder() {
        return folder;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setInsertedFiles(File[] insertedFiles) {
        this.insertedFiles = insertedFiles;
        setChanged();
    }

    /**
     * Notifies the observers, if files were set since the last notification, with those files.
     */
    @Override
    public void notifyObservers() {
        notifyObservers(insertedFiles);
    }
}
