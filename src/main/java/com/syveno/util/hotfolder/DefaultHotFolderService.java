/*
 * Polls each registered folder on one background thread and tells that folder's observers about
 * files that have arrived and stopped changing. Observers are grouped by folder, and each folder
 * with at least one file has a cache of size and modification time per file. Every scan compares
 * the folder's listing against that cache. A file is reported once, on the first scan where its
 * length and time match what the previous scan cached. Files already present when a folder is
 * first registered are cached as reported, so only later arrivals come through. All map reads and
 * writes happen under one lock, which the registration methods and the scan task share.
 */
package com.syveno.util.hotfolder;

import com.syveno.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * Default implementation of HotFolderService, it create a lightweight watch on
 * added folders.
 */
class DefaultHotFolderService implements HotFolderService {

    private ScheduledExecutorService executorService;
    private final Object lock = new Object();
    private final HotFolderMonitor monitor = new HotFolderMonitor();
    /**
     * Observers for each watched folder; a folder stays a key only while at least one observer is
     * registered for it.
     */
    private final Map<File, Set<ObservableHotFolder>> mapHotFolders = new HashMap<>();
    /**
     * Cache for each folder, keyed by file, holding the last seen size, timestamp and reported
     * flag; a folder's entry is dropped when its listing is empty or null.
     */
    private final Map<File, Map<File, FileCacheEntry>> mapFileCacheEntriesInFolders = new HashMap<>();
    /**
     * Seconds between the end of one scan and the start of the next; stopService also waits this
     * long for the scan thread.
     */
    private final long delay;
    /**
     * Files whose length is at or below this many bytes are never cached, so they are never
     * reported.
     */
    private final long threshold;

    private static final String DEFAULT_DELAY = "5"; // seconds
    private static final String DELAY_KEY = "com.syveno.util.hotfolder.delay";
    private static final String DEFAULT_THRESHOLD = "4096"; // bytes
    private static final String THRESHOLD_KEY = "com.syveno.util.hotfolder.threshold";

    /**
     * Both values come from system properties and default to 5 seconds and 4096 bytes. A
     * non-numeric value makes Integer.parseInt throw, so no service is created. Scanning is
     * scheduled here, and the first scan runs delay seconds after construction.
     */
    public DefaultHotFolderService(){
        String delayValue = System.getProperty(DELAY_KEY, DEFAULT_DELAY);
        this.delay = Integer.parseInt(delayValue);
        String thresholdValue = System.getProperty(THRESHOLD_KEY, DEFAULT_THRESHOLD);
        this.threshold = Integer.parseInt(thresholdValue);
        this.startService();
    }

    
    /**
     * Only the first observer of a folder triggers a baseline scan. With notify false, files
     * present now are cached as already reported and are never announced. Later observers of the
     * same folder share that cache.
     */
    @Override
    public void addHotFolder(ObservableHotFolder hotFolder) {
        final File folder = hotFolder.getFolder();
        synchronized(this.lock){
            Set<ObservableHotFolder> list;
            if(mapHotFolders.containsKey(folder)){
                list = mapHotFolders.get(folder);
            }else{
                list = new HashSet<>();
                mapHotFolders.put(folder, list);
                monitorFolder(folder, false);
            }
            list.add(hotFolder);
        }
    }

    /**
     * A folder's cache is removed only with its last observer, so registering the folder again
     * later takes a fresh baseline. An observer that was never registered is ignored.
     */
    @Override
    public void removeHotFolder(ObservableHotFolder hotFolder) {
        final File folder = hotFolder.getFolder();
        synchronized(this.lock){
            if(mapHotFolders.containsKey(folder)){
                Set<ObservableHotFolder> list = mapHotFolders.get(folder);
                list.remove(hotFolder);
                if(list.isEmpty()){
                    mapFileCacheEntriesInFolders.remove(folder);
                    mapHotFolders.remove(folder);
                }
            }
        }
    }

    private void startService(){
        logger.info("Start the Hot folder service");
        // A daemon thread, so the scans never keep the application from ending.
        this.executorService = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "HotFolderService");
            thread.setDaemon(true);
            return thread;
        });
        // With a fixed delay, each scan is timed from the end of the previous one, so a slow scan
        // pushes the schedule back instead of stacking runs.
        this.executorService.scheduleWithFixedDelay(this.monitor, delay, delay, TimeUnit.SECONDS);
    }
    
    /**
     * Waits up to delay seconds for a running scan to finish, then interrupts it.
     */
    private void stopService(){
        logger.info("Stop the Hot folder service");
        try {
            this.executorService.shutdown();
            if(!this.executorService.awaitTermination(this.delay, TimeUnit.SECONDS)){
                this.executorService.shutdownNow();
            }
        } catch (InterruptedException ex) {
            logger.throwing(DefaultHotFolderService.class.getName(), "stopService", ex);
        }
    }
    
    /**
     * Works in three passes so that every folder's cache and inserted files are set before any
     * observer is notified. Suspended observers have their inserted files emptied first, so their
     * notification carries no files.
     */
    private void monitorHotFolders(){
        // Update the internal cache
        for(File folder : mapHotFolders.keySet()){
            monitorFolder(folder, true);
        }
        // If the folder is suspended, remove the notification
        for(File folder : mapHotFolders.keySet()){
            for(ObservableHotFolder hotFolder : mapHotFolders.get(folder)){
                if(hotFolder.isSuspended()){
                    hotFolder.setInsertedFiles(new File[]{});
                }
            }
        }
        // Notify the observers
        for(File folder : mapHotFolders.keySet()){
            for(ObservableHotFolder hotFolder : mapHotFolders.get(folder)){
                hotFolder.notifyObservers();
            }
        }
    }
        
    /**
     * With notify false the call only builds the baseline described at addHotFolder. With notify
     * true, the files found stable in this scan are handed to every observer of the folder.
     */
    private void monitorFolder(File folder, boolean notify){
        final File[] files = folder.listFiles();
        if(files != null && files.length > 0){
            Map<File, FileCacheEntry> fileCacheEntries;
            if(mapFileCacheEntriesInFolders.containsKey(folder)){
                fileCacheEntries = mapFileCacheEntriesInFolders.get(folder);
            }else{
                fileCacheEntries = new HashMap<>();
                mapFileCacheEntriesInFolders.put(folder, fileCacheEntries);
            }
            Set<File> newFilesSet = updateMapCacheEntries(files, fileCacheEntries, !notify);
            if(!newFilesSet.isEmpty() && notify){
               File[] newFiles = newFilesSet.toArray(new File[newFilesSet.size()]);
               for(ObservableHotFolder hotFolder : mapHotFolders.get(folder)){
                    hotFolder.setInsertedFiles(newFiles);
               }
            }
        }else{
            if(mapFileCacheEntriesInFolders.containsKey(folder)){
                mapFileCacheEntriesInFolders.remove(folder);
            }
        }
    }
    
    /**
     * Each listed file ends in one of three states. If it changed since the last scan, it is
     * re-cached as unreported. If it is unchanged and unreported, it is marked reported and
     * returned. If it is unseen, it is cached when canRead passes. Example with the defaults: a
     * 10000-byte file copied in before scan 1 is cached as unreported, and if scan 2 sees the same
     * length and time it is returned. If the file is still growing at scan 2, it is returned at
     * scan 3 at the earliest.
     */
    private Set<File> updateMapCacheEntries(File[] files, Map<File, FileCacheEntry> mapEntries, boolean neverNotified){
        Set<File> newFiles  = new HashSet<>();
        for(File file : files){
            if(mapEntries.containsKey(file)){
                FileCacheEntry entry = mapEntries.get(file);
                // A change in either length or modification time resets the reported flag, so a
                // file rewritten after being reported is reported again once it settles.
                if(file.length() != entry.size || file.lastModified() != entry.timestamp){
                    logger.finest(file.getName() + " has changed, new size=" + file.length() + ", old size=" + entry.size);
                    // Update the cache with the latest changes
                    FileCacheEntry newEntry = new FileCacheEntry(file, false);
                    mapEntries.put(file, newEntry);   
                }else if(!entry.isNotified && file.length() == entry.size){
                    logger.finest("A new file is  notified " + file.getName());
                    FileCacheEntry newEntry = new FileCacheEntry(file, true);
                    mapEntries.put(file, newEntry);
                    newFiles.add(file);
                }
            }else{
                // Files that fail canRead are not cached, so every scan tests them again as new
                // files.
                addFileInCache(file, mapEntries, neverNotified);
            }
        }
        cleanMapCacheEntries(files, mapEntries);
        return newFiles;
    }
    
    /**
     * Keys are collected first and removed afterwards, because removing from mapEntries while
     * iterating its key set would throw ConcurrentModificationException.
     */
    private void cleanMapCacheEntries(File[] files, Map<File, FileCacheEntry> mapEntries){
        final Set<File> currentFiles = new HashSet<>(Arrays.asList(files));
        final List<File> removedFiles = new ArrayList<>();
        for(File fileInCache : mapEntries.keySet()){
            if(!currentFiles.contains(fileInCache)){
                removedFiles.add(fileInCache);
            }
        }
        for(File file : removedFiles){
            mapEntries.remove(file);
        }
    }

    private boolean addFileInCache(File file, Map<File, FileCacheEntry> cacheEntry, boolean neverNotified){
        final boolean hasFileAdded;
        if(canRead(file)) {
            logger.finest("Add a new file in the cache " + file.getName());
            FileCacheEntry newEntry = new FileCacheEntry(file, neverNotified);
            cacheEntry.put(file, newEntry);
            hasFileAdded = true;
        }else{
            hasFileAdded = false;
        }
        return hasFileAdded;
    }

    /**
     * A file qualifies when it is readable, longer than threshold bytes, and can be opened for
     * reading; any exception from that open counts as not readable.
     */
    private boolean canRead(File file){
        boolean result = file.canRead();
        result = result && (file.length() > this.threshold);
        if(result){
            try {
                RandomAccessFile access = new RandomAccessFile(file, "r");
                access.close();
            } catch (Exception ex) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Catches every Throwable because a scheduleWithFixedDelay task that throws is never run
     * again, which would end all later scans.
     */
    private class HotFolderMonitor implements Runnable{
        @Override
        public void run() {
            try{
                logger.finest("Hot folder service wake up");
                // Holding the service lock keeps addHotFolder and removeHotFolder from changing
                // the maps during a scan.
                synchronized(DefaultHotFolderService.this.lock){
                    if(!mapHotFolders.isEmpty()) monitorHotFolders();
                }
            }catch(Throwable t){
                logger.throwing(HotFolderMonitor.class.getName(), "run", t);
            }
        }
    }
    
    /**
     * Snapshot of a file's length and last-modified time when it was cached; isNotified records
     * whether the file has been reported.
     */
    private static class FileCacheEntry implements Serializable{
        final long size;
        boolean isNotified;
        final long timestamp;
        
        public FileCacheEntry(File file, boolean isNotified){
            this.size = file.length();
            this.isNotified = isNotified;
            this.timestamp = file.lastModified();
        }
    }
    
    private final static Logger logger = Log.Trace;
}
