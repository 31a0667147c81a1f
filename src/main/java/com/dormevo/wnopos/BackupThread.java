package com.dormevo.wnopos;

/**
 * Runs BackupService.backup on its own thread so the caller does not wait for it.
 */
final class BackupThread extends Thread {
    final BackupService service;

    BackupThread(BackupService backupService) {
        this.service = backupService;
    }

    BackupThread(BackupService backupService, byte b) {
        this(backupService);
    }

    @Override
    public final void run() {
        BackupService.backup(this.service);
    }
}
