/*
 * Download states; processResult goes on to parse only when the status is OK.
 */
package ir.in.sta.tools.manage_data;

enum DownloadStatus {
    IDLE,
    PROCESSING,
    NOT_INITIALISED,
    FAILED_OR_EMPTY,
    OK
}
