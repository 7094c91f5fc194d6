package com;

/** Receives the outcome of an ImageImporter import. */
public interface ImportCallback {
    /**
     * path: a decodable copy of the picture; orientation: its EXIF orientation in degrees ("0",
     * "90", "180" or "270"); pictureSource: ImageImporter.SOURCE_IMPORTED.
     */
    void onImportSuccess(String path, String orientation, int pictureSource);

    void onImportError(String err);
}
