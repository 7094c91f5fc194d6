package com;

/** A view that measures itself square: by its width (match type 0), its height (1) or a fixed length (2). */
public interface SquareView {
    int getLength();

    int getMatchType();

    void setLength(int pix);

    void setLengthDimenRes(int res);
}
