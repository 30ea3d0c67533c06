// Stand-in for the Bukkit API (no registry here serves it): runs tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static class Task {
		private final Runnable runnable;
		private final long period;
		private long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long now;

	public void scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, now + delay, period));
	}

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public void cancelAllTasks() {
		tasks.clear();
	}

	/** n ticks pass: each task runs on the tick it is due, a repeating one then every period ticks. */
	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			now++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.due <= now) {
					if (task.period > 0) {
						task.due += task.period;
					} else {
						tasks.remove(task);
					}
					task.runnable.run();
				}
			}
		}
	}
}
