/*
 * File view for file choosers that asks the platform FileSystemView first for display names, type
 * descriptions and icons. When the platform gives nothing, it falls back to texts and icons read
 * from UIManager. One shared instance is created lazily and handed out by getFileView.
 */
package com.syveno.swing.ocean;

import java.io.File;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

public class OceanFileView extends FileView {
    private static OceanFileView fileView = null;
    private FileSystemView fileSystemView = FileSystemView.getFileSystemView();

    private String fileDescriptionText;
    private String directoryDescriptionText;
    private Icon computerIcon;
    private Icon floppyDriveIcon;
    private Icon hardDriveIcon;
    private Icon directoryIcon;
    private Icon fileIcon;

    /**
     * The first call creates the instance, and every later call returns that same one.
     */
    public static final OceanFileView getFileView() {
        if (fileView == null) {
            fileView = new OceanFileView();
        }
        return fileView;
    }

    /**
     * Texts use the default locale and icons are read at construction time. The shared instance
     * keeps these values even if the look and feel or locale changes later.
     */
    private OceanFileView() {
        Locale locale = Locale.getDefault();

        fileDescriptionText = UIManager.getString("FileChooser.fileDescriptionText", locale);
        directoryDescriptionText = 
            UIManager.getString("FileChooser.directoryDescriptionText", locale);

        computerIcon = UIManager.getIcon("FileView.computerIcon");
        floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
        hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
        directoryIcon = UIManager.getIcon("FileView.directoryIcon");
        fileIcon = UIManager.getIcon("FileView.fileIcon");
    }

    public String getName(File file) {
        String fileName = fileSystemView.getSystemDisplayName(file);
        return fileName;
    }

    /**
     * Returns the bare file name, not a platform description.
     */
    public String getDescription(File file) {
        return file.getName();
    }

    public String getTypeDescription(File file) {
        String type = fileSystemView.getSystemTypeDescription(file);
        // Without a platform description, directories get the directory text and everything else
        // gets the file text.
        if (type == null) {
            if (file.isDirectory()) {
                type = directoryDescriptionText;
            } else {
                type = fileDescriptionText;
            }
        }
        return type;
    }

    public Icon getIcon(File file) {
        Icon icon = fileSystemView.getSystemIcon(file);
        if (icon == null) {
            // The order matters: floppy drives are tested before the general drive check, then
            // computer nodes, then directories, so the most specific fallback icon wins.
            if (fileSystemView.isFloppyDrive(file)) {
                icon = floppyDriveIcon;
            } else if (fileSystemView.isDrive(file)) {
                icon = hardDriveIcon;
            } else if (fileSystemView.isComputerNode(file)) {
                icon = computerIcon;
            } else if (file.isDirectory()) {
                icon = directoryIcon;
            } else {
                icon = fileIcon;
            }
        }

        return icon;
    }

    /**
     * Only directories the process can read are traversable, with canRead autoboxed to Boolean.
     * Plain files always give FALSE.
     */
    public Boolean isTraversable(File file) {
        Boolean isTraversable;
        if (file.isDirectory()) {
            isTraversable = file.canRead();
        } else {
            isTraversable = Boolean.FALSE;
        }
        return isTraversable;
    }

    public FileSystemView getFileSystemView() {
        return fileSystemView;
    }
}
