package models;

/**
 * One design: a file name inside its category's asset folder.
 */
public class DesignItem {
    public String fileName;

    public DesignItem(String fileName) {
        this.fileName = fileName;
    }
}
