/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.prirator.alwaysshow.download;

class DownloadHelper {
}
