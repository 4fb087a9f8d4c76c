/*
 * Groups int constants in nested annotation types: StateCodes runs from 0 to 4 and TypeCodes from
 * 0 to 1, and each value is distinct within its group.
 */
package app.constants;

public @interface CallCodes {
    @interface CallStates {

        @interface StateCodes {
            int stateFirst =0;
            int stateSecond =1;
            int stateThird =2;
            int stateFourth =3;
            int stateFifth =4;
        }

        @interface TypeCodes {
            int typeFirst =0;
            int typeSecond =1;
        }
    }
}
