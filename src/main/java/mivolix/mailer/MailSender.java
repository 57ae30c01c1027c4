/*
 * Sends each Mail of the list in order as its own plain-text UTF-8 message from
 * Settings.LECTURERS_MAIL, and updates the controller's progress after each one.
 */
package mivolix.mailer;

import common.configuration.Settings;
import mivolix.gui.TeacherWindowController;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Sends {@link Mail}s as plain text through the SMTP-server named by the system properties
 * mail.smtp.host and mail.smtp.port (localhost:25 if they are not set).
 */
public class MailSender {

    public void sendEmails(ArrayList<Mail> mails, TeacherWindowController controller)
            throws InterruptedException, MessagingException {
        // The session takes its SMTP host and port from the system properties.
        Session session = Session.getInstance(System.getProperties());
        for (int i = 0; i < mails.size(); i++) {
            Mail mail = mails.get(i);
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(Settings.LECTURERS_MAIL));
            // InternetAddress.parse accepts a comma-separated list, so one Mail can have several
            // recipients.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mail.to));
            message.setSubject(mail.subject, StandardCharsets.UTF_8.name());
            message.setText(mail.body, StandardCharsets.UTF_8.name());
            // A failing send throws MessagingException and ends the loop; earlier mails are
            // already sent.
            Transport.send(message);
            // Integer division keeps progress between 1 and 99: with 4 mails the first gives 1 +
            // 98/4 = 25 and the last 1 + 98 = 99. An empty list never reaches this line.
            controller.setProgress(1 + (i + 1) * 98 / mails.size(), (i + 1) + " von " + mails.size());
        }
    }
}
