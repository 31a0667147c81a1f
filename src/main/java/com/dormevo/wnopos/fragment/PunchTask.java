/*
 * Applies one punch action, chosen at construction, to a WorkTime through WorkTimeFacade. Each
 * action takes the current date-time and moves the WorkTime's punch status, setting it to 1 on
 * punch in, 2 on break start, 1 again on break end and 3 on punch out, then hands the change to
 * the facade. Nothing is reported back, as onWorkFinished is empty.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.service.WorkTimeFacade;

/**
 * A {@link TaskCallback} to handle all the WorkTime tasks,
 * including 'punch in', 'start break', 'end break' and 'punch out'.
 */
final class PunchTask implements TaskCallback {
	private WorkTimeFacade workTimeHelper;
	BreakTime breakTime;
	private WorkTime workTime;
	private int punchAction;
	private LoginFragment fragment;
	/**
	 * The listeners pass one of these as punchAction; any other value makes doWork do nothing.
	 */
	public static final int ACTION_PUNCH_IN = 0;
	public static final int ACTION_BREAK_START = 1;
	public static final int ACTION_BREAK_END = 2;
	public static final int ACTION_PUNCH_OUT = 3;

	public PunchTask(LoginFragment fragment, WorkTime workTime, int punchAction) {
		this.fragment = fragment;
		workTimeHelper = new WorkTimeFacade(fragment.activity);
		breakTime = new BreakTime();
		this.workTime = workTime;
		this.punchAction = punchAction;
	}

	@Override
	public void doWork() {
		switch (punchAction) {
		case ACTION_PUNCH_IN:
			workTime.setPunchIn(DateFormatUtil.getCurrentDateTime());
			workTime.setPunchStatus(1);
			workTimeHelper.punchIn(workTime);
			break;
		case ACTION_BREAK_START:
			breakTime.setStartBreakTime(DateFormatUtil.getCurrentDateTime());
			// The new break is tied to the work record by its id.
			breakTime.setWorkId(workTime.getId());
			workTime.setPunchStatus(2);
			workTimeHelper.startBreak(breakTime, workTime);
			break;
		case ACTION_BREAK_END:
			// the open break is the one without an end time
			long breakId = 1;
			for (BreakTime bt : workTime.getBreakTimeList()) {
				if (bt.getEndBreakTime() == null) {
					breakId = bt.getId();
					break;
				}
			}
			// The status is set before the call so the facade receives the new value 1 alongside
			// the break id.
			workTime.setPunchStatus(1);
			workTimeHelper.endBreak(DateFormatUtil.getCurrentDateTime(), breakId,
					workTime.getPunchStatus(), workTime.getId());
			break;
		case ACTION_PUNCH_OUT:
			workTime.setPunchOut(DateFormatUtil.getCurrentDateTime());
			workTime.setPunchStatus(3);
			workTimeHelper.punchOut(workTime);
			break;
		default:
			break;
		}
	}

	@Override
	public void onWorkFinished() {
		// nothing to update
	}
}
