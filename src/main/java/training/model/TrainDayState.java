/*
 * A plain holder that pairs a PlanSummary with an int index. PlanSummary carries a title and six
 * int figures set through its constructor. All fields are public and non-final, so code can change
 * them without the getters.
 */
package training.model;

public class TrainDayState {
    public TrainDayState(PlanSummary summary, int index) {
        this.summary = summary;
        this.index = index;
    }

    public PlanSummary summary;
    public int index;

    public PlanSummary getSummary() {
        return summary;
    }

    public int getIndex() {
        return index;
    }

    public static class PlanSummary {

        public String title;
        public int percent, days, weeks, count, total, status;

        /**
         * The int arguments are positional (percent, days, weeks, count, total, status), so
         * swapping two of them still compiles.
         */
        public PlanSummary(String title, int percent, int days, int weeks, int count, int total, int status) {
            this.title = title;
            this.percent = percent;
            this.days = days;
            this.weeks = weeks;
            this.count = count;
            this.total = total;
            this.status = status;
        }

        public int getDays() {
            return days;
        }

        public int getCount() {
            return count;
        }

        public int getTotal() {
            return total;
        }

        public int getStatus() {
            return status;
        }

        public int getPercent() {
            return percent;
        }

        public int getWeeks() {
            return weeks;
        }

        public String getTitle() {
            return title;
        }
    }

}
