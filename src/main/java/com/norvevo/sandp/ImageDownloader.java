package com.norvevo.sandp;

/**
 * ChatMainActivity keeps a field of this type; nothing of it is called.
 */
public class ImageDownloader {
}
