package com.dormevo.wnopos;

/**
 * Runs BackupService.access$4300 on its own thread so the caller does not wait for it.
 */
final class BackupThread extends Thread {
    final BackupService service;

    private BackupThread(BackupService backupService) {
        this.service = backupService;
    }

    BackupThread(BackupService backupService, byte b) {
        this(backupService);
    }

    @Override
    public final void run() {
        BackupService.access$4300(this.service);
    }
}
