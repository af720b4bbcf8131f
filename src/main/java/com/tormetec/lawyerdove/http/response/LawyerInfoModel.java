package com.tormetec.lawyerdove.http.response;

/**
 * A lawyer's detail page: the lawyer, the member's collect state and the lawyer's
 * figures.
 */
public class LawyerInfoModel {

    /**
     * The lawyer's own profile, a separate type from LawyerInfo1.
     */
    public LawyerInfo lawyer;
    /**
     * 0 when the member has not collected the lawyer.
     */
    public int isCollectLawyer;
    public LawyerExt lawyerExt;

    public LawyerInfo getLawyer() {
        return lawyer;
    }

    public int getIsCollectLawyer() {
        return isCollectLawyer;
    }

    public LawyerExt getLawyerExt() {
        return lawyerExt;
    }

    /**
     * A lawyer's figures: good-review rate, members served and fans.
     */
    public static class LawyerExt {

        /**
         * The good-review rate is held as a whole int, so no fraction of it is kept.
         */
        public int score;
        public int serviceNum;
        public int fansNum;

        public int getScore() {
            return score;
        }

        /**
         * serviceNum and fansNum are separate counts; neither is derived from the other here.
         */
        public int getServiceNum() {
            return serviceNum;
        }

        public int getFansNum() {
            return fansNum;
        }
    }
}
