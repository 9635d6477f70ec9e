package com.syveno.util.hotfolder;

/**
 * Watches the folders of the added hot folders and tells each one of the files that appeared and
 * settled in it.
 */
public interface HotFolderService {

    public void addHotFolder(ObservableHotFolder hotFolder);

    public void removeHotFolder(ObservableHotFolder hotFolder);

    /**
     * @return the running service, created on first use
     */
    public static HotFolderService getInstance() {
        return LazyInitializer.INSTANCE;
    }

    static class LazyInitializer {
        static final HotFolderService INSTANCE = new DefaultHotFolderService();
    }
}
